/*
 * Callback interface that reports a single integer position to its implementer.
 */
package com.android.dazhihui.view;

public interface PositionCallback {
    void onPositionChanged(int position);
}
