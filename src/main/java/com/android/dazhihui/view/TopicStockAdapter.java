/*
 * Adapter listing at most five of the activity's hotStocks, each row showing name, latest value,
 * percentage change and change amount. All three number views share one color chosen from the Zf
 * text, and each row's views come from a TopicStockHolder cached in the view tag.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.HotStockItem;

final class TopicStockAdapter extends BaseAdapter {
    final TopicDetailActivity activity;

    TopicStockAdapter(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Caps rows at five; with eight hot stocks only positions 0 to 4 are bound.
        return activity.hotStocks.size() <= 5 ? activity.hotStocks.size() : 5;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            TopicStockHolder newHolder = new TopicStockHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.hotstock_item, (ViewGroup) null);
            newHolder.nameView = (TextView) convertView.findViewById(R.id.hot_stock_name);
            newHolder.priceView = (TextView) convertView.findViewById(R.id.hot_stock_zx);
            newHolder.changeView = (TextView) convertView.findViewById(R.id.hot_stock_zf);
            newHolder.changeAmountView = (TextView) convertView.findViewById(R.id.hot_stock_zd);
            convertView.setTag(newHolder);
        }

        TopicStockHolder holder = (TopicStockHolder) convertView.getTag();
        HotStockItem item = (HotStockItem) activity.hotStocks.get(position);
        // The 0.00 prefix test runs before the minus test, so 0.00 gives white, -0.35 the negative
        // color and 1.20 the remaining color. All three views are set in every branch, so a
        // recycled row never keeps an earlier color.
        if (item.getZf().startsWith("0.00")) {
            holder.priceView.setTextColor(Color.WHITE);
            holder.changeView.setTextColor(Color.WHITE);
            holder.changeAmountView.setTextColor(Color.WHITE);
        } else if (item.getZf().startsWith("-")) {
            holder.priceView.setTextColor(-9378731);
            holder.changeView.setTextColor(-9378731);
            holder.changeAmountView.setTextColor(-9378731);
        } else {
            holder.priceView.setTextColor(-169109);
            holder.changeView.setTextColor(-169109);
            holder.changeAmountView.setTextColor(-169109);
        }

        holder.nameView.setText(item.getName());
        holder.priceView.setText(item.getZx());
        // Only the percentage gets a % suffix; Zx and Zd are shown as given.
        holder.changeView.setText(item.getZf() + "%");
        holder.changeAmountView.setText(item.getZd());
        return convertView;
    }
}
