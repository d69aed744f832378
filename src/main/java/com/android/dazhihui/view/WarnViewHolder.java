/*
 * Holds one warning row's views; textViews has seven slots, matching the seven lines
 * WarnListAdapter fills and hides.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class WarnViewHolder {
	TextView[] textViews;
	ImageView icon;
	Button deleteButton;
	final WarnListAdapter adapter;

	public WarnViewHolder(final WarnListAdapter adapter) {
		this.adapter = adapter;
		this.textViews = new TextView[7];
	}
}
