/*
 * Writes a checkbox state into settingsBytes[1], inverted (checked gives 0, unchecked 1);
 * SettingOptionConfirmListener with type 5 later stores the array.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

/** 设置复选框1监听器（字节1） */
final class SettingByteOneListener implements CompoundButton.OnCheckedChangeListener {

	final SettingScreen screen;

	/** 构造器 */
	SettingByteOneListener(SettingScreen screen) {
		this.screen = screen;
	}

	/** 复选框状态变化回调 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
		screen.settingsBytes[1] = (byte) (isChecked ? 0 : 1);
	}
}
