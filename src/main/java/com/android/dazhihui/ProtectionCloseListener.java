/*
 * Dialog button handler that only finishes the ProtectionActivity it was built with, whichever
 * button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionCloseListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionCloseListener(ProtectionActivity protectionactivity) {
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}
