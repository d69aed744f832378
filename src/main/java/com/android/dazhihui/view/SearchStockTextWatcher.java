/*
 * Tracks edits in the search box. onTextChanged records the new text in searchText, and
 * afterTextChanged then schedules a search and stamps lastInputTime. The platform calls
 * onTextChanged before afterTextChanged, so searchText is current when the search is scheduled.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchStockTextWatcher implements TextWatcher {
	final SearchStockScreen screen;
	SearchStockTextWatcher(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final void afterTextChanged(Editable editable) {
		SearchStockScreen.scheduleSearch(this.screen);
		this.screen.lastInputTime = System.currentTimeMillis();
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		this.screen.searchText = text;
	}
}
