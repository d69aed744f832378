/*
 * Handles a tap on a search result row by opening AddWarningScreen. When the screen allows
 * picking, it looks up the row's code in the quote list and packs the code, the row's stockExtras
 * entry and a screen id into a Bundle. It then opens AddWarningScreen with that Bundle and
 * finishes the search screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

/** 搜索列表项点击监听器 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchStockWarnScreen screen;

	SearchItemClickListener(SearchStockWarnScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Taps are ignored until SearchResultHandler sets searchable back to true when a search
		// ends.
		if (screen.searchable) {
			Bundle bundle = new Bundle();
			int quotePos = Logger2.findQuoteIndex(((String) screen.stockCodes
					.get(position)));
			// A non-negative index means the code is in AppGlobals.quoteList; that quote becomes
			// currentQuote and screenId 8002 is sent, otherwise 8001.
			if (quotePos >= 0) {
				bundle.putInt("screenId", 8002);
				AppGlobals.currentQuote = AppGlobals.quoteList
						.get(quotePos);
			} else {
				bundle.putInt("screenId", 8001);
			}
			bundle.putString("name",
					(String) screen.stockExtras.get(position));
			bundle.putString("code",
					(String) screen.stockCodes.get(position));
			screen.openScreenWithExtras(AddWarningScreen.class, bundle);
			screen.finish();
		}
	}
}
