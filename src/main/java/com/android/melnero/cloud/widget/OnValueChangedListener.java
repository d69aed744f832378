package com.android.melnero.cloud.widget;

/**
 * Single-method callback taking an int value.
 */
public interface OnValueChangedListener
{
    void onValueChanged(final int value);
}
