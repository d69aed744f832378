/*
 * Adapter over screen.historyMessages, read directly on each call, showing each WarnMessage's
 * label in a platform simple_list_item_1 TextView sized from textWidthLimit and density. The byte
 * constructor argument is ignored and only forwards to the private constructor.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.WarnMessage;

final class WarnStockNameAdapter extends BaseAdapter {
	final MessageWarnScreen screen;

	private WarnStockNameAdapter(final MessageWarnScreen screen) {
		this.screen = screen;
	}

	WarnStockNameAdapter(final MessageWarnScreen screen, byte marker) {
		this(screen);
	}

	@Override
	public final int getCount() {
		return this.screen.historyMessages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.screen.historyMessages.get(position);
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
			tv = screen.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) tv).setText(((WarnMessage) this.screen.historyMessages.get(position)).getLabel());
		((TextView) tv).setTextSize(AppGlobals.textWidthLimit
				/ AppGlobals.density);
		return tv;
	}
}
