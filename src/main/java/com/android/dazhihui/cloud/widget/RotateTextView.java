/*
 * Centres its text, and setRotateText replaces the text and plays a short vertical-scale animation
 * so the new value seems to turn into place.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Text that turns over, like a flip counter, each time it is set to a different value.
 */
public class RotateTextView extends TextView {

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public final void setRotateText(String text) {
        // An unchanged value is neither set nor animated, so repeated identical updates don't
        // flicker; text must not be null.
        if (text.equals(getText().toString())) {
            return;
        }
        setText(text);
        // Grows from a flat line about the horizontal middle, as if the text turned over.
        Animation turn = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One flip lasts 300 ms.
        turn.setDuration(300);
        startAnimation(turn);
    }
}
