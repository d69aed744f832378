/*
 * Sets flagBit1 to 1 when checked and 0 otherwise; with the 2 and 4 flags, each value occupies a
 * distinct bit.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

/** 设置复选框1监听器 */
final class SettingFlagOneListener implements CompoundButton.OnCheckedChangeListener {

	final SettingScreen screen;

	SettingFlagOneListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
		screen.flagBit1 = isChecked ? 1 : 0;
	}
}
