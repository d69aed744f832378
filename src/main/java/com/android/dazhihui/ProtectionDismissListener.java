/*
 * Closes the owning ProtectionActivity on any dialog button press; the dialog and button arguments
 * are not read.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	final ProtectionActivity activity;

	ProtectionDismissListener(ProtectionActivity protectionactivity)
	{
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.finish();
	}
}
