/*
 * Handles cancelling a phone-login dialog by showing the login screen's views again.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {

	final UserPhoneLoginScreen clickSelf;

	RetryCancelListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onCancel(DialogInterface dialog) {
		clickSelf.showViews();
	}
}
