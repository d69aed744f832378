/*
 * Click handler that sets the minute screen's scrollState to 3 and then calls canExit on it.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MinuteThreeClickListener implements View.OnClickListener {

	final MinuteScreen screen;

	MinuteThreeClickListener(final MinuteScreen minuteScreen) {
		this.screen = minuteScreen;
	}

	@Override
	public final void onClick(View v) {
		screen.scrollState = 3;
		screen.canExit();
	}
}
