/*
 * Moves the pager to page + 1, and back to page 0 when that would go past the last contract.
 */
package com.android.dazhihui.cloud.activity;

import android.view.View;

import com.android.dazhihui.AppGlobals;

/**
 * The exchange icon on a contract page turns to the next contract, and from the last one back
 * to the first.
 */
final class SwitchClickListener implements View.OnClickListener {

	final SpotTradeActivity activity;
	private final int page;

	SwitchClickListener(SpotTradeActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		int count = AppGlobals.primaryAccount.getRowCount();
		// For example, with 3 contracts, page 2 goes to page 0. setCurrentItem triggers the
		// pager's page-change handling.
		activity.viewPager.setCurrentItem(page + 1 < count ? page + 1 : 0);
	}
}
