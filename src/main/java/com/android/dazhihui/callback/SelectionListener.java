/*
 * Callback reporting a view's selection by area and button index, or its clearing.
 */
package com.android.dazhihui.callback;

import android.view.View;

public interface SelectionListener {

	void onSelected(View view, int areaIndex, int buttonIndex);

	void clearSelected(View view);
}
