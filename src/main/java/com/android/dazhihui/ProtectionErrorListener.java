/*
 * Reacts to a dialog button according to code: 5 opens MainMenuScreen, 10 or 11 prints a console
 * line, and 7 or 25 finishes the static ProtectionActivity.callerActivity. Whatever the code, this
 * listener's own activity is finished afterwards.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.MainMenuScreen;

final class ProtectionErrorListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;
	final int code;

	ProtectionErrorListener(ProtectionActivity protectionactivity, int i) {
		activity = protectionactivity;
		code = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (code==5) {
			BitmapLoader.startScreen(activity,
					MainMenuScreen.class);
		} else if (code==10 || code==11) {
			System.out.println("账户异常");
		}else if(code==7 || code == 25){
			ProtectionActivity.callerActivity.finish();
		}else if(code==17){
			
		}
		activity.finish();
	}
}
