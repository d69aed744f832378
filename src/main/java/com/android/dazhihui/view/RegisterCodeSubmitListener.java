/*
 * Submits the verification code typed in codeEdit. Only input of exactly six characters is stored
 * in verifyCode and sent, and any other length is silently ignored.
 */
package com.android.dazhihui.view;

import android.view.View;

final class RegisterCodeSubmitListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterCodeSubmitListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		String phone = this.screen.codeEdit.getText().toString();
		if (phone.length() == 6) {
			this.screen.verifyCode = phone;
			RegisterScreen.sendCheckCodeRequest(this.screen);
		}
	}
}
