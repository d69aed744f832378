/*
 * Gives a dialog button an onClick that does nothing, so pressing it only lets the dialog dismiss
 * itself.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** 设置页对话框点击监听器 - 空操作 */
final class SettingNoopListener1 implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingNoopListener1(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 空实现
	}
}
