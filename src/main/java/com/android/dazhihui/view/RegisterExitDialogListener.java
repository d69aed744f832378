/*
 * Dialog button handler that calls Logger2.logout first and then finishes the register screen, so
 * the screen closes only after logout has run.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.util.Logger2;

final class RegisterExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final RegisterScreen screen;
	RegisterExitDialogListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger2.logout();
		this.screen.finish();
	}
}
