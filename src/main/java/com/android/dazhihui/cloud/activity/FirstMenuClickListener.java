/*
 * Only marketType changes here; accountType stays as the second menu set it.
 */
package com.android.dazhihui.cloud.activity;

import com.android.dazhihui.widget.IndexChangeListener;

/**
 * The first menu picks what the account shows: 0 holdings, 1 orders (futures) or history
 * (options). The table or list is cleared and asked for again.
 */
final class FirstMenuClickListener implements IndexChangeListener {

	final AccountActivity activity;

	FirstMenuClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(int layoutType, int index) {
		activity.marketType = index;
		// resetView reads marketType, so marketType must be set before this call.
		activity.resetView();
	}
}
