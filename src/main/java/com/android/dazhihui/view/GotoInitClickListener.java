/*
 * Dialog button handler that sets AppGlobals.isPaused to true, opens InitScreen and then finishes
 * the phone login screen, so InitScreen is shown in its place.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

final class GotoInitClickListener implements DialogInterface.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	GotoInitClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(DialogInterface dialog, int arg2) {
		AppGlobals.isPaused = true;
		clickSelf.openScreen(InitScreen.class);
		clickSelf.finish();
	}
}
