/*
 * Holds the four text views of one MinuteTableAdapter row; the package-visible constructor ignores
 * its byte argument and forwards to the private one.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class MinuteTableViewHolder {
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	TextView extraView;
	final MinuteTableAdapter adapter;

	private MinuteTableViewHolder(final MinuteTableAdapter adapter) {
		this.adapter = adapter;
	}

	MinuteTableViewHolder(final MinuteTableAdapter adapter, byte marker) {
		this(adapter);
	}
}
