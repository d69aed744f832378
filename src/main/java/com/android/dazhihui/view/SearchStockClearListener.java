/*
 * Clear button handler: it empties searchText first and then sets the search box to that same
 * empty string.
 */
package com.android.dazhihui.view;

import android.view.View;

final class SearchStockClearListener implements View.OnClickListener {
	final SearchStockScreen screen;
	SearchStockClearListener(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		this.screen.searchText = "";
		this.screen.searchInput.setText(this.screen.searchText);
	}
}
