/*
 * Maps each pager position to the view at the same index in pages(). The view is added to the
 * container when instantiated and removed when destroyed. The view itself serves as the page key,
 * so isViewFromObject compares identity.
 */
package com.android.dazhihui.cloud.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a trade screen's contract pager: the views of the host's page list, which the host
 * replaces when a contract query answers.
 */
abstract class PageViewAdapter extends PagerAdapter {

	/** The host's current page list, null before it has one. */
	abstract List<View> pages();

	@Override
	public final int getCount() {
		return pages() == null ? 0 : pages().size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The view must have no parent at this point, or addView throws. destroyItem removing the
		// view keeps that true.
		View view = pages().get(position);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * After notifyDataSetChanged every page is built again, since the list may hold new views.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
