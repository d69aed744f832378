/*
 * Hides the tip view when its fade animation ends: the shown flag is cleared, and the view, if
 * set, becomes invisible.
 */
package com.android.dazhihui.widget;

import android.view.animation.Animation;

final class AdverFadeListener implements Animation.AnimationListener {
	final FadeTipView fader;

	AdverFadeListener(FadeTipView tipView) {
		this.fader = tipView;
	}

	public final void onAnimationEnd(Animation animation) {
		this.fader.shown = false;
		if (this.fader.view != null) {
			// 4 is View.INVISIBLE, so the hidden view keeps its layout space.
			this.fader.view.setVisibility(4);
		}

	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
