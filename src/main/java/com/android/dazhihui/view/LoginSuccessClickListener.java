/*
 * Click handler that sets AppGlobals.isPaused and isConnected to true, hides the keyboard and
 * finishes the phone login screen.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class LoginSuccessClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	LoginSuccessClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(View arg1) {
		AppGlobals.isPaused = true;
		AppGlobals.isConnected = true;
		clickSelf.hideKeyboard();
		clickSelf.finish();
	}
}
