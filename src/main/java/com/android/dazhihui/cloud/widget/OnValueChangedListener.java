/*
 * Callback with one method that receives the new value as an int.
 */
package com.android.dazhihui.cloud.widget;

public interface OnValueChangedListener
{
    void onValueChanged(final int value);
}
