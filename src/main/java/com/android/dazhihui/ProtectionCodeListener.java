/*
 * Dialog button handler that starts the RegionTable screen through BitmapLoader.startScreen when
 * code is 4, then finishes the activity for every code; the pressed button's index is not read.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.RegionTable;
import com.android.dazhihui.util.BitmapLoader;

final class ProtectionCodeListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;
	final int code;

	ProtectionCodeListener(ProtectionActivity protectionactivity, int i) {
		activity = protectionactivity;
		code = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (code == 4) {
			BitmapLoader.startScreen(activity, RegionTable.class);
		}
		if (code != 12 && code != 16) {
			int currentCode = code;
		}
		activity.finish();
	}
}
