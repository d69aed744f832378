/*
 * Callback that receives an index together with a position.
 */
package com.android.dazhihui.widget;

public interface OnPositionChangedListener {

	public void onPositionChanged(int index, int position);

}
