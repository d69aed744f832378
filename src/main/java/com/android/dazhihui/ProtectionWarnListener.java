/*
 * Opens WarnActivity with the int extra "type" set to 16, launched from the owning
 * ProtectionActivity, and then finishes that activity; the button index is not used.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ProtectionWarnListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionWarnListener(ProtectionActivity protectionactivity) {
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Bundle bundle = new Bundle();
        bundle.putInt("type", 16);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, WarnActivity.class);
        activity.startActivity(intent);
		activity.finish();
	}
}
