/*
 * On a touch-down while moreMenuPopup is showing, dismisses it, sets five AppGlobals flags and
 * switches the activity to fragment 1.
 */
package com.android.dazhihui.cloud.lesson;

import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;

final class PopupTabTouchListener implements View.OnTouchListener {
	
	final CloudZoneFragment fragment;

	PopupTabTouchListener(CloudZoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean z = true;
		boolean z2 = false;
		if (event.getAction() == 0 && fragment.moreMenuPopup != null && fragment.moreMenuPopup.isShowing()) {
			fragment.moreMenuPopup.dismiss();
			AppGlobals.hasNetwork = false;
			AppGlobals.isUpdating = true;
			AppGlobals.isForeground = true;
			AppGlobals.isFirstRun = true;
			AppGlobals.isSplashShown = z;
			((CloudTradeActivity) fragment.getActivity()).showFragment(1);
		} else {
			// Any other touch, or a down with no popup showing, is left unconsumed.
			z = z2;
		}
		return z;
	}
}
