/*
 * Click handler that sets the minute screen's scrollState to 2 and then calls canExit on it.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MinuteTwoClickListener implements View.OnClickListener {

	final MinuteScreen screen;

	MinuteTwoClickListener(MinuteScreen minuteScreen) {
		this.screen = minuteScreen;
	}

	@Override
	public final void onClick(View v) {

		screen.scrollState = 2;
		screen.canExit();
	}
}
