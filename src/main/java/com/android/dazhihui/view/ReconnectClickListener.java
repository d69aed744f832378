/*
 * Dialog button handler on the phone login screen that shows the screen's views again when
 * clicked.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ReconnectClickListener implements DialogInterface.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	ReconnectClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(DialogInterface dialog, int arg2) {
		clickSelf.showViews();
	}
}
