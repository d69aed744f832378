/*
 * Callbacks for list item state changes, scroll start and end, refresh and load completion.
 */
package com.android.dazhihui.widget;

import android.view.View;

public interface ListEventListener {

	public void onItemStateChanged(View view, int state);

	public void onScrollStart(int mode);

	public void onScrollEnd(int mode);

	public void onRefresh2();

	public void onLoadComplete(int status);
}
