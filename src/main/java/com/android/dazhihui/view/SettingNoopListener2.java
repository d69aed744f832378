/*
 * Gives a dialog button an onClick that does nothing, so pressing it just lets the dialog dismiss
 * as usual.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** 设置页对话框点击监听器 - 空操作 */
final class SettingNoopListener2 implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	SettingNoopListener2(SettingScreen screen) {
		this.screen = screen;
	}

	/** 点击事件 - 空实现 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 空实现
	}
}
