/*
 * Reacts to the auto-login box. Checking it sets AppGlobals.dragStartY and markName to 0 and
 * forces the name box checked, and unchecking sets dragStartY to 1 while leaving markName as it
 * was.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppGlobals;

final class RegisterAutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterScreen screen;
	final CheckBox markNameBox;
	RegisterAutoLoginCheckListener(RegisterScreen screen, CheckBox markNameBox) {
		this.screen = screen;
		this.markNameBox = markNameBox; }

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			AppGlobals.dragStartY = 0;
			AppGlobals.markName = 0;
			this.markNameBox.setChecked(true);
		} else {
			AppGlobals.dragStartY = 1;
		}
	}
}
