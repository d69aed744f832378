/*
 * Attached by BaseCloudFragment.setUserVisibleHint when a fragment is hidden mid-animation. When
 * the animation ends, it calls onShown and then clears animating.
 */
package com.android.dazhihui.cloud.lesson;

import android.view.animation.Animation;

final class FragmentAnimationListener implements Animation.AnimationListener {

	final BaseCloudFragment fragment;

	FragmentAnimationListener(BaseCloudFragment fragment) {
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// onShown runs before the flag is cleared, so it still sees animating as it was.
		fragment.onShown();
		fragment.animating = false;
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
