/*
 * Dialog button handler that closes the phone login screen by finishing its activity.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	ExitDialogClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(DialogInterface dialog, int arg2) {
		clickSelf.finish();
	}
}
