package com.android.melnero.adapter;

/**
 * Callback invoked with the new index when an index changes.
 */
public interface OnIndexChangedListener {
    void onIndexChanged(int i);
}
