/*
 * Full-size, clickable picture tied to a WindowsManager, which serves both as its context and as
 * the owner reached through the SampleClickListener that is given this view. setImage only swaps
 * the drawable.
 */
package com.android.dazhihui.widget;

import android.widget.ImageView;

import com.android.dazhihui.WindowsManager;

/**
 * Sample picture of a paid function, laid over the screen for users without it. A tap sends the
 * register request or shows dialog 1000 (see SampleClickListener).
 */
public class SampleView extends ImageView {
    /**
     * The same object that is passed to super as the context.
     */
    final WindowsManager windowsManager;

    public SampleView(WindowsManager windowsManager) {
        super(windowsManager);
        this.windowsManager = windowsManager;
        setScaleType(ScaleType.FIT_XY);
        // Clickable, so taps are consumed here instead of reaching the views underneath.
        setClickable(true);
        setOnClickListener(new SampleClickListener(this));
    }

    public final void setImage(int resId) {
        setImageResource(resId);
    }
}
