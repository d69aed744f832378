/*
 * Turns the horizontal scroll distance of a gesture into integer steps for the title's
 * dragListener. No other gesture does anything.
 */
package com.android.dazhihui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleDragGestureListener implements GestureDetector.OnGestureListener {
    final DoubleDragTitle title;

    DoubleDragGestureListener(DoubleDragTitle pTitle) {
        this.title = pTitle;
    }

    /**
     * Returning true reports the down event as handled, which lets the detector go on to recognise
     * scrolls.
     */
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    public final boolean onFling(MotionEvent event1, MotionEvent event2,
                                 float velocityX, float velocityY) {
        return false;
    }

    public final void onLongPress(MotionEvent event) {
    }

    public final boolean onScroll(MotionEvent event1, MotionEvent event2,
                                  float distanceX, float distanceY) {
        // The step is (distanceX - 0.5) / 2, cut toward zero. For example, distanceX 10.5 gives 5,
        // 1.0 gives 0, and -3 gives -1. Very small movements therefore produce no step.
        this.title.dragListener.onStep((int) ((distanceX - 0.5D) / 2.0D));
        return false;
    }

    public final void onShowPress(MotionEvent event) {
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
