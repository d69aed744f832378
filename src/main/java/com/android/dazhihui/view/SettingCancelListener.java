/*
 * Acts like SettingConfirmListener, but when a dialog is cancelled. Type 3 finishes the screen if
 * openType is 1, and type 11 stores synchroAuto 2 under SYNCHRO_AUTO.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

/** 设置取消监听器 */
final class SettingCancelListener implements DialogInterface.OnCancelListener {

	final SettingScreen screen;

	final int type;

	SettingCancelListener(SettingScreen screen, int type) {
		this.screen = screen;
		this.type = type;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (type == 3 && screen.openType == 1) {
			screen.finish();
		} else if (type == 11) {
			AppGlobals.synchroAuto = 2;
			screen.rmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
			screen.rmsAdapter.close();
		}
	}
}
