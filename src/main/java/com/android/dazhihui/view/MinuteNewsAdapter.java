/*
 * Feeds a list view with one stock's news entries, grouped by a numeric data type. setStock must
 * come first: it stores the stock and shows its type-101 list. setDataType later swaps in another
 * type's list from the same stock. getView shows each entry's title and time, and getUrlAt lets a
 * click handler read an entry's link by row position.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.CustomStockVo;
import com.android.dazhihui.vo.NewsVo;

import java.util.ArrayList;
import java.util.List;

final class MinuteNewsAdapter extends BaseAdapter {
	final MinuteScreen screen;
	private List<NewsVo> newsList = new ArrayList<NewsVo>();
	private CustomStockVo stock;
	private int dataType;

	public MinuteNewsAdapter(final MinuteScreen screen) {
		this.screen = screen;
	}

	public String getUrlAt(int index) {
		return this.newsList.get(index).getUrl();
	}

	public void setStock(CustomStockVo stock) {
		// stock must not be null. Each new stock resets the list to type 101, or to an empty list
		// when the stock has none.
		List<NewsVo> list = stock.getDataByType(101);
		this.newsList = list != null ? list : new ArrayList<NewsVo>();
		this.stock = stock;
		this.dataType = 101;
		this.notifyDataSetChanged();
	}

	/**
	 * If no stock is set, or the stock has no list for this type, only dataType changes and the
	 * rows on screen stay as they were.
	 */
	public void setDataType(int type) {
		this.dataType = type;
		if (this.stock != null) {
			List<NewsVo> list = this.stock.getDataByType(type);
			if (list != null) {
				this.newsList = list;
				this.notifyDataSetChanged();
				this.notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public int getCount() {
		// newsList is never null: setStock and setDataType never store null.
		return this.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MinuteNewsViewHolder viewHolder = null;
		// Layout lookups happen only for a fresh view; recycled views reuse the holder stored in
		// their tag.
		if (convertView == null) {
			viewHolder = new MinuteNewsViewHolder(this);
			convertView = LayoutInflater.from(screen).inflate(
					R.layout.cusotm_stock_news_item, null);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.stockTime);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.stockTitle);

			convertView.setTag(viewHolder);
		}
		viewHolder = (MinuteNewsViewHolder) convertView.getTag();
		viewHolder.titleView.setText(this.newsList.get(position).getTitle());
		viewHolder.timeView.setText(this.newsList.get(position).getTime());
		// Entries whose hasShowd() is true get the dimmer grey 0xffa6a6a6 title, others the
		// lighter 0xffebebeb.
		if (this.newsList.get(position).hasShowd()) {
			viewHolder.titleView.setTextColor(0xffa6a6a6);
		} else {
			viewHolder.titleView.setTextColor(0xffebebeb);
		}
		return convertView;
	}
}
