/*
 * Callback that receives the position of the item the user picked.
 */
package com.android.dazhihui.widget;

public interface OnItemPickListener {
	public void onItemPick(int position);
}
