/*
 * Switching account resets the first menu to its first entry, then rebuilds the view through
 * resetView.
 */
package com.android.dazhihui.cloud.activity;

import com.android.dazhihui.widget.IndexChangeListener;

/**
 * The second menu picks the account: 0 futures, 1 options. The new account opens on its
 * holdings.
 */
final class ConfirmClickListener implements IndexChangeListener {

	final AccountActivity activity;

	ConfirmClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(int layoutType, int index) {
		activity.accountType = index;
		// marketType is reset to 0 together with the menu, so the two stay in step.
		activity.marketType = 0;
		activity.firstMenuItem.setSelectedIndex(0);
		activity.resetView();
	}
}
