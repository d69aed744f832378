/*
 * Callback contract: implementers receive the new int index whenever one changes.
 */
package com.android.dazhihui.adapter;

public interface OnIndexChangedListener {
    void onIndexChanged(int i);
}
