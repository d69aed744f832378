/*
 * Dialog click handler for the ask-expert screen whose onClick takes no action of its own.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	final AskExpertScreen clickSelf;

	NoOpDialogClickListener(AskExpertScreen view){
		clickSelf = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
