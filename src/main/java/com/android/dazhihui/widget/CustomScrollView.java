/*
 * Records where each gesture went down. During a move it refuses to intercept while the horizontal
 * distance from that point is larger than the vertical one, so the touch stays with the child; in
 * every other case ScrollView's own interception rules decide.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Vertical scroll view whose content holds horizontally swiped views (pagers, horizontal lists):
 * it takes a drag over from its children only when the drag is more vertical than horizontal.
 */
public class CustomScrollView extends ScrollView {
    private float downX;
    private float downY;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept for the whole gesture, so each move is measured from it and not
        // from the previous move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getX();
            this.downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - this.downX) > Math.abs(ev.getY() - this.downY)) {
            // A move 30 px sideways and 10 px down from the down point returns false here, while
            // 10 sideways and 30 down falls through to super. Equal distances also fall through.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
