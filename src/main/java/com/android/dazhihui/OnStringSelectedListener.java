/*
 * Callback receiving the string of the row tapped in ListPopupMenu.
 */
package com.android.dazhihui;

public interface OnStringSelectedListener
{
	void onItemSelected(String s);
}
