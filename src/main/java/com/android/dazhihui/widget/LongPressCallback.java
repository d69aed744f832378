package com.android.dazhihui.widget;

/**
 * Returns true when a long press has been consumed; AppendListItemLongClickListener returns this.
 */
public interface LongPressCallback {
    boolean handleLongPress();
}
