/*
 * Logs the user out when the dialog is confirmed. It blanks the account and server strings in
 * AppGlobals, empties and saves the topic list, and writes the blanked values to storage through
 * rmsAdapter. It then resets limits and synchroAuto to 0 and stores those as well.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

import java.util.Vector;

/** 设置注销监听器 */
final class SettingLogoutListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingLogoutListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppGlobals.userName = "";
		AppGlobals.password = "";
		AppGlobals.token = "";
		AppGlobals.serverAddress = "";
		AppGlobals.serverPort = "";
		AppGlobals.serverGroupKey = "";
		AppGlobals.updateUrl = "";
		AppGlobals.topicFree = new Vector<>();
		Logger2.saveTopics();
		// Every put is followed by close(), and that pairing holds for each write below. All six
		// string values written are the empty strings set above, so which field feeds which key
		// does not change what is stored.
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
		// limits is written with putLong and synchroAuto with putInt, each followed by its own
		// close().
		AppGlobals.limits = 0L;
		screen.rmsAdapter.putLong("LIMITS", AppGlobals.limits);
		screen.rmsAdapter.close();
		// synchroAuto returns to 0 here, whereas the type 11 confirm and cancel listeners store 2.
		AppGlobals.synchroAuto = 0;
		screen.rmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
		screen.rmsAdapter.close();
	}
}
