/*
 * A ViewPager that passes each scroll change, as the new scroll x and the pager width, to one
 * OnPositionChangedListener.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FlowdPager extends ViewPager {
	private OnPositionChangedListener scrollListener;

	public FlowdPager(Context context) {
		this(context, null);
	}

	public FlowdPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setScrollListener(OnPositionChangedListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling goes unreported.
		if(scrollListener!=null)
			scrollListener.onPositionChanged(l, this.getWidth());
	}
}
