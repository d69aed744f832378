package com.android.dazhihui.widget;

/**
 * Returns true when an item long-press has been consumed; the listener returns this value.
 */
public interface ItemLongPressCallback {
	boolean handleItemLongPress();
}
