/*
 * Passes the option screen's pageViews list to the shared pager adapter, so a new list shows after
 * notifyDataSetChanged.
 */
package com.android.dazhihui.cloud.activity;

import android.view.View;

import java.util.List;

/**
 * One page per option contract of the 16146 answer, or the single demo page before login.
 */
final class ContractPagerAdapter extends PageViewAdapter {

	final OptionTradeActivity activity;

	ContractPagerAdapter(OptionTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	final List<View> pages() {
		return activity.pageViews;
	}
}
