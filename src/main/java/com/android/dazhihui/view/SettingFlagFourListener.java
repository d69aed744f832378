/*
 * Sets flagBit4 to 4 when checked and 0 otherwise; with the 1 and 2 flags, each value occupies a
 * distinct bit.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

/** 设置复选框4监听器 */
final class SettingFlagFourListener implements CompoundButton.OnCheckedChangeListener {

	final SettingScreen screen;

	SettingFlagFourListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
		screen.flagBit4 = isChecked ? 4 : 0;
	}
}
