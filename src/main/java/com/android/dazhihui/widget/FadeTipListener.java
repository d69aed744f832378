/*
 * Listener for the show animation of a FadeTipView. When the animation starts it sets shown to
 * true and makes the tip's view visible. The end and repeat callbacks do nothing.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FadeTipListener implements AnimationListener {
	private FadeTipView tip;
	
	FadeTipListener(FadeTipView tip){
		this.tip = tip;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.tip.shown = true;
		if (this.tip.view != null) {
        	this.tip.view.setVisibility(View.VISIBLE);
        }		
	}
}
