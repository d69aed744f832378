/*
 * Accepts the phone number only when it is exactly 11 characters long. It then stores the number
 * in AppGlobals.userName, sends the verification-code request and switches to the code entry view;
 * any other length does nothing.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.AppGlobals;

final class RegisterPhoneSubmitListener implements View.OnClickListener {
	final RegisterScreen screen;
	final EditText phoneEdit;
	RegisterPhoneSubmitListener(RegisterScreen screen, EditText phoneEdit) {
		this.screen = screen;
		this.phoneEdit = phoneEdit; }

	@Override
	public final void onClick(View view) {
		String phone = this.phoneEdit.getText().toString();
		if (phone.length() == 11) {
			AppGlobals.userName = phone;
			RegisterScreen.sendVerifyCodeRequest(this.screen);
			RegisterScreen.showCheckCodeScreen(this.screen);
		}
	}
}
