/*
 * Long-press callback; returning true marks the press as consumed.
 */
package com.android.dazhihui.widget;

public interface OnItemLongPressListener {
	public boolean onItemLongPress();
}
