/*
 * On any touch of its view, collapses the search input with swipeDown and hides the soft keyboard.
 * It returns false so the view still handles the touch normally.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

final class SearchStockTouchListener implements View.OnTouchListener {
	final SearchStockScreen screen;
	SearchStockTouchListener(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.screen.searchInput.swipeDown();
		this.screen.searchInput.hideSoftInput();
		return false;
	}
}
