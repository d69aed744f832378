/*
 * Deletes the stored trade accounts when the dialog is confirmed, through an AccountDb built on
 * the application context, and then calls TradeRequest.reset().
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.TradeRequest;

/** 设置清除交易账户监听器 */
final class SettingClearTradeListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingClearTradeListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new AccountDb(screen.getApplication()).clearAccounts();
		TradeRequest.reset();
	}
}
