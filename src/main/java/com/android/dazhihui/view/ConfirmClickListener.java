/*
 * Dialog button handler on the phone login screen: closes the second progress indicator, shows the
 * screen's views again and then hides the soft keyboard.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	ConfirmClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(DialogInterface dialog, int arg2) {
		clickSelf.dismissProgress2();
		clickSelf.showViews();
		clickSelf.hideKeyboard();
	}
}
