/*
 * Dismisses the fragment's menuPopup on a touch-down.
 */
package com.android.dazhihui.cloud.lesson;

import android.view.MotionEvent;
import android.view.View;

/**
 *	界面的触摸监听
 */

final class PopupDismissTouchListener implements View.OnTouchListener {

	final CloudZoneFragment fragment;

	PopupDismissTouchListener(CloudZoneFragment cloudZoneFragment) {
		this.fragment = cloudZoneFragment;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean b = false;
		// 0 is ACTION_DOWN. Every down is consumed even with no popup showing, so the rest of the
		// gesture comes here; other actions return false.
		if (event.getAction() == 0) {
			if (fragment.menuPopup != null && fragment.menuPopup.isShowing()) {
				fragment.menuPopup.dismiss();
			}
			b = true;
		}
		return b;
	}
}
