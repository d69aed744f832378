/*
 * Background thread that, when the screen's header is showing and the header bar exists, makes the
 * bar invisible and then calls hideHeader on the screen.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MinuteHideThread extends Thread {
	final MinuteScreen screen;

	MinuteHideThread(MinuteScreen m) {
		screen = m;
	}

	@Override
	public void run() {
		super.run();
		if (screen.isHeaderVisible && screen.headerBar != null) {

			screen.headerBar.setVisibility(View.INVISIBLE);
			screen.hideHeader();
		}
	}
}
