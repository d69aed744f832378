/*
 * Checks the phone number and the verification code before sending a verify request. The number is
 * checked first, for being empty and then for not having 11 characters, each with its own toast.
 * Only an 11-character number moves on to the code, which must be non-empty for sendVerifyRequest
 * to run.
 */
package com.android.dazhihui.view;

import android.view.View;

final class PhoneVerifyClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	PhoneVerifyClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(View arg1) {
		clickSelf.phoneNumber = clickSelf.phoneEdit.getText().toString();
		if(clickSelf.phoneNumber != null && clickSelf.phoneNumber.length() != 0){
			if(clickSelf.phoneNumber.length() != 11){
				clickSelf.toast.setText(clickSelf.getString(2131296458));
				clickSelf.toast.show();
			} else{
				// The code is read only after the number passes, so an empty code is reported only
				// once the number is valid.
				clickSelf.verifyCode = clickSelf.codeEdit.getText().toString();
				if(clickSelf.verifyCode != null
						&& clickSelf.verifyCode.length() != 0){
					clickSelf.sendVerifyRequest();
				} else{
					clickSelf.toast.setText(clickSelf.getString(2131296457));
					clickSelf.toast.show();
				}
			}
		} else{
			clickSelf.toast.setText(clickSelf.getString(2131296455));
			clickSelf.toast.show();
		}
	}
}
