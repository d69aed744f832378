/*
 * Holds a list row's name and code TextViews so StockNameAdapter can reuse rows without repeated
 * lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

/** 股票项持有者 - ViewHolder */
final class StockItemHolder {

	final StockNameAdapter adapter;

	public TextView nameView;
	public TextView codeView;

	/** 构造器 */
	StockItemHolder(StockNameAdapter adapter) {
		this.adapter = adapter;
	}
}
