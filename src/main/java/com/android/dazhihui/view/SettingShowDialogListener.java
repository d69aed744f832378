/*
 * Calls showDialog(101) on the settings screen when the dialog button is pressed, opening a
 * further dialog from this one.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** 设置显示对话框监听器 */
final class SettingShowDialogListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingShowDialogListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		screen.showDialog(101);
	}
}
