/*
 * Click handler whose sole action is calling showVerifyCodeScreen on the register screen.
 */
package com.android.dazhihui.view;

import android.view.View;

final class RegisterRetryClickListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterRetryClickListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		this.screen.showVerifyCodeScreen();
	}
}
