/*
 * Returns to the main menu from a dialog: it clears trade data, opens MainMenuScreen through the
 * current WindowsManager, finishes that WindowsManager and then this ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.MainMenuScreen;

final class ProtectionMainMenuListener
	implements android.content.DialogInterface.OnClickListener
{

	final ProtectionActivity activity;

	ProtectionMainMenuListener(ProtectionActivity protectionactivity)
	{
		activity = protectionactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Logger2.clearTradeData();
		WindowsManager.getInstance().openScreen(MainMenuScreen.class);
		WindowsManager.getInstance().finish();
		activity.finish();
	}
}
