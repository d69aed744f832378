/*
 * Keeps AppGlobals.markName in step with the remember-name box: 0 when it is checked and 1 when it
 * is unchecked. While auto login is checked, markName is not touched by this listener.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.dazhihui.AppGlobals;

final class RegisterMarkCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterScreen screen;
	final CheckBox autoLoginBox;
	final CheckBox markNameBox;
	RegisterMarkCheckListener(RegisterScreen screen, CheckBox autoLoginBox, CheckBox markNameBox) {
		this.screen = screen;
		this.autoLoginBox = autoLoginBox;
		this.markNameBox = markNameBox; }

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// while auto login is on, the name box stays checked
		if (this.autoLoginBox.isChecked()) {
			// If the user has just unchecked the box, this fires the listener again with isChecked
			// true. That second call takes the same branch, and because the box is already checked
			// it causes no further callback, so the recursion stops.
			this.markNameBox.setChecked(true);
		} else if (isChecked) {
			AppGlobals.markName = 0;
		} else {
			AppGlobals.markName = 1;
		}
	}
}
