/*
 * Writes a checkbox state into settingsBytes[0], inverted (checked 0, unchecked 1); the array is
 * stored by SettingOptionConfirmListener type 5.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

/** 设置字节0复选监听器 */
final class SettingByteZeroListener implements CompoundButton.OnCheckedChangeListener {

	final SettingScreen screen;

	SettingByteZeroListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
		screen.settingsBytes[0] = (byte) (isChecked ? 0 : 1);
	}
}
