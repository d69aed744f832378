/*
 * Retry button: calls SearchStockScreen.retrySearch. If that throws any exception, it shows the
 * no-such-stock toast and prints the stack trace instead of letting the click crash the screen.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

import com.melnero.ydzq.R;

final class SearchStockRetryListener implements View.OnClickListener {
	final SearchStockScreen screen;
	SearchStockRetryListener(SearchStockScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		try {
			SearchStockScreen.retrySearch(this.screen);
		} catch (Exception e) {
			Toast.makeText(this.screen, R.string.no_such_stock_try_again, 0).show();
			e.printStackTrace();
		}
	}
}
