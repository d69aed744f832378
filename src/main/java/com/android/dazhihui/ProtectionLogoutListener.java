package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;

final class ProtectionLogoutListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionLogoutListener(ProtectionActivity protectionactivity) {
		activity = protectionactivity;
	}

	/**
	 * Clears stored accounts, the trade request state and the session, then finishes. finish()
	 * only schedules teardown, so Logger2.exitApp still runs within this call.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		new AccountDb(activity.getApplication()).clearAccounts();
		TradeRequest.reset();
		Logger2.clearTradeData();
		activity.finish();
		Logger2.exitApp();
	}
}
