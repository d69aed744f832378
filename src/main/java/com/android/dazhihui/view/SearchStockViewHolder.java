/*
 * Caches the child views of one search result row, letting SearchStockAdapter.getView rebind a
 * recycled row without repeated findViewById lookups.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchStockViewHolder {
	TextView codeView;
	TextView tagView;
	TextView nameView;
	ImageView removeView;
	ImageView addView;
	View dividerView;
	final SearchStockAdapter adapter;
	SearchStockViewHolder(SearchStockAdapter stockAdapter) {
		this.adapter = stockAdapter;
	}
}
