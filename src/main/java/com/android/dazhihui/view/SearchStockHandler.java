/*
 * Handler on the given looper that applies finished search results to the list. A message with
 * what 1 creates the result adapter on first use and attaches it to listView, or refreshes it with
 * the screen's current arrays. Every message, whatever its what, dismisses the progress indicator.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SearchStockHandler extends Handler {
	final SearchStockScreen screen;
	public SearchStockHandler(SearchStockScreen screen, Looper looper) {
		super(looper);
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			// The adapter is created once and refreshed afterwards, so the list keeps a single
			// adapter for the life of the screen.
			if (this.screen.resultAdapter == null) {
				this.screen.resultAdapter = new SearchStockAdapter(this.screen, this.screen.codes, this.screen.names, this.screen.checked, this.screen.extras, this.screen.types);
				this.screen.listView.setAdapter(this.screen.resultAdapter);
			} else {
				this.screen.resultAdapter.refresh(this.screen.codes, this.screen.names, this.screen.checked, this.screen.extras, this.screen.types);
			}
			this.screen.dismissProgress();
		} else {
			this.screen.dismissProgress();
		}
	}
}
