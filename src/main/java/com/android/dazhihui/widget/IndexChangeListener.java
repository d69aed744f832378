/*
 * Callback reporting a new index for a given layout type.
 */
package com.android.dazhihui.widget;

public abstract interface IndexChangeListener {
	public abstract void onIndexChanged(int layoutType, int index);
}
