/*
 * Puts a chosen string into the search box with all whitespace removed and places the cursor at
 * its end. If the stripped text consists entirely of CJK ideographs in U+4E00–U+9FA5,
 * StockNameSplitter splits it and only the first piece is kept. Null input is ignored.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.OnStringSelectedListener;
import com.android.dazhihui.newtrade.StockNameSplitter;

import java.util.regex.Pattern;

final class SearchStockNameInputCallback implements OnStringSelectedListener {
	final SearchStockScreen screen;
	SearchStockNameInputCallback(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final void onItemSelected(String text) {
		if (text != null) {
			String replaceAll = Pattern.compile("\\s+").matcher(text).replaceAll("");
			if (Pattern.matches("[\\u4E00-\\u9FA5]+", replaceAll)) {
				String[] split = StockNameSplitter.split(replaceAll);
				if (split != null && split.length > 0) {
					// A null or empty split result keeps the whole stripped text unchanged.
					replaceAll = split[0];
				}
			}
			this.screen.searchInput.setText(replaceAll);
			// The selection uses the final text's length, so the cursor lands after the last
			// character even when the text was shortened.
			this.screen.searchInput.setSelection(replaceAll.length());
		}
	}
}
