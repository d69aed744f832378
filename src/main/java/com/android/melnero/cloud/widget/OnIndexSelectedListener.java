package com.android.melnero.cloud.widget;

/**
 * Single-method callback taking an int index.
 */
public interface OnIndexSelectedListener
{
    void onIndexSelected(final int index);
}
