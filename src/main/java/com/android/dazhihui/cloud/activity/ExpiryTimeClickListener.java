/*
 * Stores the picked row in stopTimeRow and shows that row's settle time.
 */
package com.android.dazhihui.cloud.activity;

import android.content.DialogInterface;

/**
 * Picks the expiry the next order uses; the countdown follows it from its next second on.
 */
final class ExpiryTimeClickListener implements DialogInterface.OnClickListener {

	final OptionTradeActivity activity;

	ExpiryTimeClickListener(OptionTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.stopTimeRow = which;
		String settleTime = activity.stopTimeResult.getString(which, "3447");
		// Characters 8-11 of the 3447 value are read as hour and minute, so the value must be at
		// least twelve characters long.
		activity.tradeTimeView.setText(settleTime.substring(8, 10) + ":" + settleTime.substring(10, 12));
	}
}
