/*
 * Dialog button listener with an empty body; the button still closes the dialog through the
 * platform's default AlertDialog behaviour.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class RegisterEmptyDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegisterScreen screen;
	RegisterEmptyDialogListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
