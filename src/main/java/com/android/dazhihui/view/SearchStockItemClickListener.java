/*
 * Handles a tap on a search result. With pageType "mysstg" it opens MyLbdAskTheExpertScreen with
 * the row's extras entry as code and its name, then finishes this screen. In every other mode it
 * logs an event and, if searchable, selects the row.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Logger2;

final class SearchStockItemClickListener implements AdapterView.OnItemClickListener {
	final SearchStockScreen screen;
	SearchStockItemClickListener(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int length;
		// equals is called on pageType, so pageType must not be null here.
		if (this.screen.pageType.equals("mysstg")) {
			if (this.screen.extras != null) {
				length = this.screen.extras.length;
				// Taps outside extras are ignored. names is read at the same position, so it must
				// be at least as long as extras.
				if (position >= 0 && position < length) {
					String code = this.screen.extras[position];
					String name = this.screen.names[position];
					Bundle bundle = new Bundle();
					bundle.putString("code", code);
					bundle.putString("name", name);
					this.screen.openScreenWithExtras(MyLbdAskTheExpertScreen.class, bundle);
					this.screen.finish();
				}
			}
		} else {
			if (this.screen.searchText != null) {
				SearchStockScreen current = this.screen;
				// the reported id depends on whether the input was a stock code
				if (SearchStockScreen.isStockCode(this.screen.searchText.toString())) {
					Logger2.logEvent("", 3051);
				} else {
					Logger2.logEvent("", 3050);
				}
			}
			// Logging happens even when the screen is not searchable; only the selection depends
			// on searchable.
			if (this.screen.searchable) {
				this.screen.selectItem(position);
			}
		}
	}
}
