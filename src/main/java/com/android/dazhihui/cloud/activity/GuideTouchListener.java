/*
 * Dismisses the popup on the first finger-down while it is showing.
 */
package com.android.dazhihui.cloud.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the first-run guide of the spot and option screens at the first touch on it.
 */
final class GuideTouchListener implements View.OnTouchListener {

	final PopupWindow window;

	/**
	 * The activity is the screen the guide covers; only the window is needed to close it.
	 */
	GuideTouchListener(Activity activity, PopupWindow window) {
		this.window = window;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && window.isShowing()) {
			window.dismiss();
		}
		// Always consumes the touch, so taps on the guide never reach the screen beneath, even the
		// tap that dismisses it.
		return true;
	}
}
