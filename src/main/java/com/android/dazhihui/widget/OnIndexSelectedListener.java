package com.android.dazhihui.widget;

/**
 * Receives the selected index as a plain int, with one callback.
 */
public interface OnIndexSelectedListener {

    void onIndexSelected(int index);
}
