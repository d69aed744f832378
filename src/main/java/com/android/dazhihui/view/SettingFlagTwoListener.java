/*
 * Sets flagBit2 to 2 when checked and 0 otherwise; with the 1 and 4 flags, each value occupies a
 * distinct bit.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

/** 设置复选框2监听器 */
final class SettingFlagTwoListener implements CompoundButton.OnCheckedChangeListener {

	final SettingScreen screen;

	SettingFlagTwoListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
		screen.flagBit2 = isChecked ? 2 : 0;
	}
}
