/*
 * Shows a table of rows, each a String array of three or four columns, with one text colour per
 * row. setData filters and stores the rows, and getView lays each row out in text views, switching
 * to a four-column layout with a different font size when a row has a fourth column.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

import java.util.ArrayList;

final class MinuteTableAdapter extends BaseAdapter {
	final MinuteScreen screen;
	private LayoutInflater inflater;
	private ArrayList<Integer> colors = new ArrayList<Integer>();
	private ArrayList<String[]> rows = new ArrayList<String[]>();

	public MinuteTableAdapter(MinuteScreen screen) {
		this.screen = screen;
		this.inflater = LayoutInflater.from(this.screen);
	}

	/**
	 * 设置数据的接口，只保留第二列不为空的行
	 * 
	 * @param data
	 * @param color
	 */
	public void setData(String[][] data, int[] color) {
		// colors and rows stay parallel: color[i] is kept only when data[i] is, so a row's list
		// index also picks its colour. Example: data {{"A","","1"},{"B","9.8","2"}} with color
		// {red, green} keeps only row B, coloured green. Each data[i] needs at least two entries
		// and color at least data.length; setData itself does not call notifyDataSetChanged.
		this.colors.clear();
		this.rows.clear();
		for (int i = 0; i < data.length; i++) {
			if (data[i][1].length() != 0) {
				this.colors.add(color[i]);
				this.rows.add(data[i]);
			}
		}
	}

	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.rows == null)
			return null;
		else {
			MinuteTableViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.minute_table_item,
						null);

				viewHolder = new MinuteTableViewHolder(this, (byte) 0);
				viewHolder.firstView = (TextView) convertView
						.findViewById(R.id.minute_table_name);
				viewHolder.secondView = (TextView) convertView
						.findViewById(R.id.minute_table_price);
				viewHolder.thirdView = (TextView) convertView
						.findViewById(R.id.minute_table_amount);
				viewHolder.extraView = (TextView) convertView
						.findViewById(R.id.minute_table_near);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MinuteTableViewHolder) convertView.getTag();
			}
			// Every bound row starts with the same base size, textWidthLimit divided by density,
			// and its row colour; four-column rows override the size below.
			convertView.setVisibility(View.VISIBLE);
			viewHolder.firstView.setTextSize(AppGlobals.textWidthLimit
					/ AppGlobals.density);
			viewHolder.firstView.setTextColor(this.colors.get(position));
			viewHolder.secondView.setTextSize(AppGlobals.textWidthLimit
					/ AppGlobals.density);
			viewHolder.secondView.setTextColor(this.colors.get(position));
			viewHolder.thirdView.setTextSize(AppGlobals.textWidthLimit
					/ AppGlobals.density);
			viewHolder.thirdView.setTextColor(this.colors.get(position));
			// Default layout: first column a third of the screen wide and twice textWidthLimit
			// high.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					AppGlobals.screenWidth / 3, AppGlobals.textWidthLimit * 2);
			String[] info = rows.get(position);
			// A fourth column shows in extraView. With textWidthLimit 20, the first column becomes
			// 60 wide and the second and extra columns 120 wide, all 40 high, and fonts switch to
			// nameFontSize.
			if (info.length >= 4) {
				LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
						AppGlobals.textWidthLimit * 6, AppGlobals.textWidthLimit * 2);
				param = new LinearLayout.LayoutParams(AppGlobals.textWidthLimit * 3,
						AppGlobals.textWidthLimit * 2);
				viewHolder.secondView.setLayoutParams(param2);

				viewHolder.extraView.setVisibility(View.VISIBLE);
				viewHolder.extraView.setTextSize(AppGlobals.nameFontSize
						/ AppGlobals.density);
				viewHolder.extraView.setTextColor(this.colors.get(position));
				viewHolder.extraView.setText(info[3]);
				viewHolder.extraView.setLayoutParams(param2);

				viewHolder.firstView.setTextSize(AppGlobals.nameFontSize
						/ AppGlobals.density);
				viewHolder.secondView.setTextSize(AppGlobals.nameFontSize
						/ AppGlobals.density);
				viewHolder.thirdView.setTextSize(AppGlobals.nameFontSize
						/ AppGlobals.density);
			}
			viewHolder.firstView.setLayoutParams(param);
			viewHolder.firstView.setText(info[0]);
			viewHolder.secondView.setText(info[1]);
			viewHolder.thirdView.setText(info[2]);
		}

		return convertView;
	}
}
