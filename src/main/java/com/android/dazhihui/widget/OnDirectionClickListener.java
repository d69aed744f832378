package com.android.dazhihui.widget;

/**
 * Receives which Direction was clicked as a single callback.
 */
public interface OnDirectionClickListener
{

    public abstract void onClick(Direction direction);
}
