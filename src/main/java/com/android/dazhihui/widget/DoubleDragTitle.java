/*
 * Horizontal header that passes its touches to a GestureDetector whose listener is given this
 * view. It consumes an event only when a drag listener is set and the detector handled the event.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Header row that can be dragged sideways: each scroll step is reported to the drag listener
 * (DoubleDragGestureListener halves it first). Without a listener it takes no touches.
 */
public class DoubleDragTitle extends LinearLayout {
    /**
     * Package-visible and assigned from outside this class; while it is null, onTouchEvent returns
     * false.
     */
    StepListener dragListener;
    private final GestureDetector detector;

    public DoubleDragTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.detector = new GestureDetector(context, new DoubleDragGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: with no listener, the detector is not even fed the event.
        return this.dragListener != null && this.detector.onTouchEvent(event);
    }
}
