/*
 * Holds one row's image view and three text views, plus the MonitorListAdapter that created the
 * holder.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class MonitorViewHolder {
	ImageView icon;
	TextView nameView;
	TextView priceView;
	TextView rateView;
	final MonitorListAdapter adapter;

	MonitorViewHolder(final MonitorListAdapter adapter) {
		this.adapter = adapter;
	}
}
