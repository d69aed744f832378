/*
 * Callback delivering a piece of text.
 */
package com.android.dazhihui.widget;

public abstract interface TextCallback {
	public abstract void onText(String text);
}
