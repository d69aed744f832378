/*
 * Callback with one method that receives the selected index as an int.
 */
package com.android.dazhihui.cloud.widget;

public interface OnIndexSelectedListener
{
    void onIndexSelected(final int index);
}
