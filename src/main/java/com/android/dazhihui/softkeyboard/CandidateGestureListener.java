/*
 * Turns scroll gestures on the candidate strip into horizontal scrolling. It marks the view as
 * scrolled so that the same touch does not also pick a candidate.
 */
package com.android.dazhihui.softkeyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CandidateGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final CandidateView candidateView;
	
	CandidateGestureListener(CandidateView candidateView) {
		this.candidateView = candidateView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		candidateView.scrolled = true;
		int sX = candidateView.getScrollX();
		sX += distanceX;
		if (sX < 0) {
			sX = 0;
		}
		int width = candidateView.getWidth();
		// A step that would show past contentWidth is undone, which keeps the previous offset.
		if (width + sX > candidateView.contentWidth) {
			sX -= distanceX;
		}
		candidateView.targetScrollX = sX;
		candidateView.scrollTo(sX, candidateView.getScrollY());
		candidateView.invalidate();
		return true;
	}
}
