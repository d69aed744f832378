/*
 * Waits on a background thread until fadeOutDelay milliseconds have passed since the last recorded
 * touch, then plays a fade-out animation on the indicator. recordTouch pushes the deadline later
 * while the task is running. The running flag is volatile so that other threads can also end the
 * wait.
 */
package com.android.dazhihui.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

final class FadeOutTask extends AsyncTask
{
    /**
     * The value 0 means no touch has been recorded yet, and while it is 0 the loop only ends if
     * running is cleared from outside.
     */
    private volatile long lastTouchTime;
    final CircleFlowIndicator indicator;
    volatile boolean running;

    private FadeOutTask(CircleFlowIndicator circleflowindicator)
    {
        super();
        indicator = circleflowindicator;
        
        lastTouchTime = 0L;
        running = true;
    }
    /**
     * This package-visible constructor ignores the byte and hands off to the private one.
     */
    FadeOutTask(CircleFlowIndicator circleflowindicator, byte unused)
    {
        this(circleflowindicator);
    }

    public final void recordTouch()
    {
        lastTouchTime = System.currentTimeMillis();
    }

    protected final Object doInBackground(Object params[])
    {
        // The loop has no sleep in it. For example, with fadeOutDelay 2000 and a touch at time
        // 10000, it ends once the clock reaches 12000.
        for(; running; )
            if(lastTouchTime > 0L && lastTouchTime <= System.currentTimeMillis() - indicator.fadeOutDelay)
                running = false;

        return null;
    }

    protected final void onPostExecute(Object result)
    {
        // onPostExecute runs on the UI thread. The numbered animation resource is loaded into the
        // indicator, given the indicator's listener, and started.
        indicator.fadeOutAnimation = AnimationUtils.loadAnimation(indicator.getContext(), 0x10a0001);
        indicator.fadeOutAnimation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.fadeOutAnimation);
    }

}
