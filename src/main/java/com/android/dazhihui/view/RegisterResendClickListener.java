/*
 * Click handler that only calls showVerifyCodeScreen on the register screen.
 */
package com.android.dazhihui.view;

import android.view.View;

final class RegisterResendClickListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterResendClickListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		this.screen.showVerifyCodeScreen();
	}
}
