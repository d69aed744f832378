/*
 * Dialog button handler that shows the phone login screen's views again when its button is
 * clicked.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	RetryDialogClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(DialogInterface dialog, int arg2) {
		clickSelf.showViews();
	}
}
