/*
 * Turns every fling into a single directional key press, so a swipe of any speed moves by exactly
 * one item.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling, like a pager, instead of sliding by the fling's speed.
 */
public class SlowlyGallery extends Gallery {

    public SlowlyGallery(Context context) {
        this(context, null);
    }

    public SlowlyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the left shows the next item and one to the right the previous item.
        onKeyDown(velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        // A velocity of exactly 0 falls to DPAD_LEFT, the previous item. Returning true marks the
        // fling as handled, so Gallery's own fling scrolling never starts.
        return true;
    }
}
