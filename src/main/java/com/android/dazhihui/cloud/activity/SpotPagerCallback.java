/*
 * Passes the spot screen's pageViews list to the shared pager adapter, so a rebuilt page list
 * shows after notifyDataSetChanged.
 */
package com.android.dazhihui.cloud.activity;

import android.view.View;

import java.util.List;

/**
 * One page per spot contract of the 16016 answer, or the single demo page before login.
 */
final class SpotPagerCallback extends PageViewAdapter {

	final SpotTradeActivity activity;

	SpotPagerCallback(SpotTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	final List<View> pages() {
		return activity.pageViews;
	}
}
