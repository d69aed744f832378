/*
 * Scroll events from an AppendLists; AppendLayoutTask calls onScrollDown with its request code.
 */
package com.android.dazhihui.widget;

import android.view.View;

public interface AppendListsListener {
	void onScrollStart();
	void onScrollOffset(int current);
	void onChildMoved(View child, int order);
	void onScrollUp(int current);
	void onScrollDown(int current);
}
