/*
 * Clear button for the warn search screen: it empties inputText first and then sets the search box
 * to that same empty string.
 */
package com.android.dazhihui.view;

import android.view.View;

final class SearchStockWarnClearListener implements View.OnClickListener {
	final SearchStockWarnScreen screen;
	SearchStockWarnClearListener(SearchStockWarnScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		this.screen.inputText = "";
		this.screen.searchInput.setText(this.screen.inputText);
	}
}
