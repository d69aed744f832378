/*
 * Cancel handler for a phone-login dialog that shows the screen's views again when the dialog is
 * cancelled.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ReconnectCancelListener implements DialogInterface.OnCancelListener {

	final UserPhoneLoginScreen clickSelf;

	ReconnectCancelListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onCancel(DialogInterface dialog) {
		clickSelf.showViews();
	}
}
