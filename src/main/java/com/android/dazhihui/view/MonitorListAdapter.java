/*
 * Backs the monitor stock list of MonitorScreen. getCount is zero, so a ListView bound to it asks
 * for no rows. getView inflates monitor_stock_item on first use, stores its icon, name, price and
 * rate views in a MonitorViewHolder on the row's tag, then passes the icon to the screen's
 * imageGrid.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Reports no items, so a list using this adapter shows no rows.
 */
final class MonitorListAdapter extends BaseAdapter {
	final MonitorScreen screen;

	MonitorListAdapter(final MonitorScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MonitorViewHolder viewHolder = null;
		// Views are looked up once per new row and cached in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(screen).inflate(
					R.layout.monitor_stock_item, null);
			viewHolder = new MonitorViewHolder(this);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.monitor_stock_img);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.monitor_stock_name);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.monitor_stock_price);
			viewHolder.rateView = (TextView) convertView
					.findViewById(R.id.monitor_stock_rate);
			convertView.setTag(viewHolder);
		}
		// The holder is read back from the tag for new and recycled rows alike, so any convertView
		// passed in must already carry a MonitorViewHolder.
		viewHolder = (MonitorViewHolder) convertView.getTag();
		screen.imageGrid.loadImage("", viewHolder.icon);
		return null;
	}
}
