/*
 * Resets everything when the dialog is confirmed, doing in one pass the work of the clear-trade,
 * clear-cache and logout listeners. It deletes trade accounts and resets TradeRequest. It empties
 * and saves the stock, code, id and topic lists, then blanks the account and server strings.
 * Finally it persists the blanked values along with limits 0 and synchroAuto 0.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;

import java.util.Vector;

/** 设置重置所有监听器 */
final class SettingResetAllListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingResetAllListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new AccountDb(screen.getApplication()).clearAccounts();
		TradeRequest.reset();
		AppGlobals.selfStocks = new Vector<>();
		AppGlobals.pendingCodes = new Vector<>();
		AppGlobals.pendingIds = new Vector<>();
		AppGlobals.topicFree = new Vector<>();
		Logger2.saveTopics();
		Logger2.saveRecentStocks();
		Logger2.saveSelfStocks();
		AppGlobals.userName = "";
		AppGlobals.password = "";
		AppGlobals.token = "";
		AppGlobals.serverAddress = "";
		AppGlobals.serverPort = "";
		AppGlobals.serverGroupKey = "";
		AppGlobals.updateUrl = "";
		// Unlike SettingLogoutListener, this also clears isLoggedIn.
		AppGlobals.isLoggedIn = false;
		// Each put is closed straight away; all six string values written are the empty strings
		// assigned just above.
		screen.rmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putString("USER_ID", AppGlobals.password);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putString("USER_NAME", AppGlobals.token);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putString("USER_MD5_PASSWORD", AppGlobals.updateUrl);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putString("USER_RANID", AppGlobals.serverPort);
		screen.rmsAdapter.close();
		// Limits and synchroAuto go back to 0 and are stored, so the sync choice returns to its
		// cleared value as on logout.
		AppGlobals.limits = 0L;
		screen.rmsAdapter.putLong("LIMITS", AppGlobals.limits);
		screen.rmsAdapter.close();
		AppGlobals.synchroAuto = 0;
		screen.rmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
		screen.rmsAdapter.close();
	}
}
