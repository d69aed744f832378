/*
 * Adapter over screen.newsItems, read directly on each call so the list follows whatever the
 * screen holds; each row is a platform simple_list_item_1 TextView showing the item's title.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;

/**
 * Lists the titles of screen.newsItems. The marker byte of the constructor is ignored.
 */
final class WarnNewsAdapter extends BaseAdapter {
	final MessageWarnScreen screen;

	private WarnNewsAdapter(final MessageWarnScreen screen) {
		this.screen = screen;
	}

	WarnNewsAdapter(final MessageWarnScreen screen, byte marker) {
		this(screen);
	}

	@Override
	public final int getCount() {
		return this.screen.newsItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.screen.newsItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View tv = convertView;

		// 添加选项内容
		if (tv == null) {
			// simple_list_item_1's root is a TextView, which makes the casts below valid;
			// inflating against parent without attaching keeps the list's layout params.
			tv = screen.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) tv).setText(((WarnNewsItem) this.screen.newsItems.get(position)).title);
		((TextView) tv).setTextSize(AppGlobals.textWidthLimit
				/ AppGlobals.density);
		return tv;
	}
}
