/*
 * Each page's icon carries its own row, so a refresh also makes that contract the selected one.
 */
package com.android.dazhihui.cloud.activity;

import android.view.View;

/**
 * The refresh icon on a contract page asks again for that contract's expiry times.
 */
final class RefreshClickListener implements View.OnClickListener {

	final OptionTradeActivity activity;
	private final int row;

	RefreshClickListener(OptionTradeActivity activity, int row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		// Set before the query because queryRebateRate reads selectedRow.
		activity.selectedRow = row;
		activity.queryRebateRate();
	}
}
