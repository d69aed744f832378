/*
 * Ignores the click: unlike the other Protection listeners, it neither finishes the activity nor
 * starts any screen.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionNoopListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionNoopListener(ProtectionActivity protectionactivity) {
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
