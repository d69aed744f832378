/*
 * Checks the entered phone number before sending a register request. An empty entry and an entry
 * whose length is not 11 each show their own toast. An 11-character entry sends the request, shows
 * dialog 2 and saves the number under LOGIN_PHONE_NUMBER.
 */
package com.android.dazhihui.view;

import android.view.View;

final class PhoneLoginClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	PhoneLoginClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(View arg1) {
		clickSelf.phoneNumber = clickSelf.phoneEdit.getText().toString();
		if(clickSelf.phoneNumber != null && clickSelf.phoneNumber.length() != 0){
			// Only the length is checked, so "12345" gets the length message, while any 11
			// characters pass.
			if(clickSelf.phoneNumber.length() != 11){
				clickSelf.toast.setText(clickSelf.getString(2131296458));
				clickSelf.toast.show();
			} else{
				clickSelf.sendRegisterRequest();
				clickSelf.showDialog(2);
				clickSelf.rmsAdapter.putString("LOGIN_PHONE_NUMBER", clickSelf.phoneNumber);
				// The shared rmsAdapter is closed right after this single write.
				clickSelf.rmsAdapter.close();
			}
		} else{
			clickSelf.toast.setText(clickSelf.getString(2131296455));
			clickSelf.toast.show();
		}
	}
}
