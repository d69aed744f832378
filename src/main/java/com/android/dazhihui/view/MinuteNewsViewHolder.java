/*
 * Keeps a news row's title and time views so MinuteNewsAdapter looks them up only once per
 * inflated row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class MinuteNewsViewHolder {
	TextView titleView;
	TextView timeView;
	final MinuteNewsAdapter adapter;

	MinuteNewsViewHolder(final MinuteNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
