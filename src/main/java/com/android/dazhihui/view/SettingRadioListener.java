/*
 * Records the checked radio button's id in selectedRadio, which SettingOptionConfirmListener reads
 * when the dialog is confirmed.
 */
package com.android.dazhihui.view;

import android.widget.RadioGroup;

/** 设置单选按钮监听器 */
final class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {

	final SettingScreen screen;

	SettingRadioListener(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		screen.selectedRadio = checkedId;
	}
}
