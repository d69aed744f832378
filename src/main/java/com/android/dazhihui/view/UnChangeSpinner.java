/*
 * A Spinner whose shown choice never moves: each setSelection call resets it to item 0 and hands
 * the requested position to the registered PositionCallback.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class UnChangeSpinner extends Spinner
{
    /**
     * Optional; while it is null setSelection only resets to item 0.
     */
    private PositionCallback listener;

    public UnChangeSpinner(Context context)
    {
        super(context);
    }

    public UnChangeSpinner(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public UnChangeSpinner(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public final void setListener(PositionCallback positionCallback)
    {
        listener = positionCallback;
    }

    // Always stays on the first item and only reports the requested position
    @Override
    public void setSelection(int i)
    {
        super.setSelection(0);
        if (listener != null)
        {
            listener.onPositionChanged(i);
        }
    }
}
