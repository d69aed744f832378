/*
 * Applies a confirmed dialog according to the type given at construction. Type 3 finishes the
 * screen when openType is 1, type 11 stores synchroAuto 2 under SYNCHRO_AUTO, and other types do
 * nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

/** 设置确认监听器 */
final class SettingConfirmListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	final int type;

	SettingConfirmListener(SettingScreen screen, int type) {
		this.screen = screen;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (type == 3 && screen.openType == 1) {
			screen.finish();
		} else if (type == 11) {
			AppGlobals.synchroAuto = 2;
			screen.rmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
			screen.rmsAdapter.close();
		}
	}
}
