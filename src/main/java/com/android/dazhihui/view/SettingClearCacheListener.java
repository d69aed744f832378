/*
 * Empties the self-stock, pending code, pending id and topic lists in AppGlobals when the dialog
 * is confirmed, then saves topics, recent stocks and self stocks through Logger2.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

import java.util.Vector;

/** 设置清除缓存监听器 */
final class SettingClearCacheListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingClearCacheListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppGlobals.selfStocks = new Vector<>();
		AppGlobals.pendingCodes = new Vector<>();
		AppGlobals.pendingIds = new Vector<>();
		AppGlobals.topicFree = new Vector<>();
		Logger2.saveTopics();
		Logger2.saveRecentStocks();
		Logger2.saveSelfStocks();
	}
}
