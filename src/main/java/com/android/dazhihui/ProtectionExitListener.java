/*
 * Finishes its ProtectionActivity when a dialog button is clicked and does nothing else with the
 * dialog.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionExitListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionExitListener(ProtectionActivity protectionactivity) {
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}
