/*
 * View holder for one LdbMessageAdapter row: it keeps the row's text views and reply container
 * after inflation, so recycled rows skip the lookups.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.TextView;

final class MessageViewHolder {

	TextView timeView;
	TextView contentView;
	TextView dateView;
	TextView nameView;
	View container;
	final LdbMessageAdapter adapter;

	MessageViewHolder(LdbMessageAdapter mes) {
		adapter = mes;
	}
}
