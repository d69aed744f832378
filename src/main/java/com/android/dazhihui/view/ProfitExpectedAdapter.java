/*
 * Reads the screen's stockItems and columnNames on every call rather than keeping a copy, so it
 * shows the latest reply once the screen calls notifyDataSetChanged.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * One row per stockItems entry: name and code on the first line, the other columns as "keyName
 * value" on the second.
 */
final class ProfitExpectedAdapter extends BaseAdapter {
	final ProfitExpectedScreen screen;

	ProfitExpectedAdapter(ProfitExpectedScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return this.screen.stockItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.screen.stockItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row view is reused, and only a fresh one is inflated from the platform
			// two-line layout.
			view = this.screen.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, null);
		}
		HashMap<Integer, String> row = this.screen.stockItems.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(row.get(0) + "  " + row.get(1));
		StringBuilder values = new StringBuilder();
		// The loop starts at 2 because columns 0 and 1 are already on the first line. With names
		// {n0, n1, P, Q} and a row {2:"5", 3:"7"}, the second line reads "P 5  Q 7", and trim
		// drops the trailing two spaces.
		for (int i = 2; i < this.screen.columnNames.length; i++) {
			values.append(this.screen.columnNames[i]).append(' ').append(row.get(i)).append("  ");
		}
		((TextView) view.findViewById(android.R.id.text2)).setText(values.toString().trim());
		return view;
	}
}
