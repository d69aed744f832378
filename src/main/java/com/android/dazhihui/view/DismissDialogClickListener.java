/*
 * Click handler on the login screen: sets AppGlobals.isLoggedIn to false, then dismisses dialog id
 * 11, the same id that PasswordSaveClickListener closes.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class DismissDialogClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	DismissDialogClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(View arg1) {
		AppGlobals.isLoggedIn = false;
		clickSelf.dismissDialog(11);
	}
}
