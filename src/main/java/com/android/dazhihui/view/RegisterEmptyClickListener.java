/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package com.android.dazhihui.view;

import android.view.View;

final class RegisterEmptyClickListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterEmptyClickListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {}
}
