/*
 * Switches the warning-search screen between its two tab buttons. Each tap clears any typed search
 * text, enables one of the two page buttons and disables the other, then asks the screen to load
 * the matching stock list from AppGlobals.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

/** 标签页点击监听器 */
final class SearchTabClickListener implements View.OnClickListener {

	final SearchStockWarnScreen screen;

	SearchTabClickListener(SearchStockWarnScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		// Ids other than the two tab buttons fall through with no effect.
		switch (v.getId()) {
		case R.id.warn_stock_record:
			// Clearing happens only when inputText holds more than whitespace; a null or blank
			// value leaves searchInput untouched.
			if (screen.inputText != null
					&& !"".equals(screen.inputText.toString().trim())) {
				screen.searchInput.setText("");
			}
			screen.pageUpButton.setEnabled(false);
			screen.pageDownButton.setEnabled(true);
			screen.requestStockList(AppGlobals.selfStocks);
			break;
		case R.id.warn_stock_sort:
			if (screen.inputText != null
					&& !"".equals(screen.inputText.toString().trim())) {
				screen.searchInput.setText("");
			}
			screen.pageUpButton.setEnabled(true);
			screen.pageDownButton.setEnabled(false);
			screen.requestStockList(AppGlobals.pendingCodes);
			break;
		}
	}
}
