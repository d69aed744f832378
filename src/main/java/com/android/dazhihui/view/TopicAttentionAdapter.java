/*
 * Adapter that shows the activity's visibleItems as topic rows: name, change percentage colored by
 * sign, a leading stock name, and an icon on the first three rows. It reads the list from the
 * activity on every call, so callers change visibleItems and then call notifyDataSetChanged, as
 * the delete dialog does.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.ZtgzItem;

final class TopicAttentionAdapter extends BaseAdapter {
    final TopicAttentionActivity activity;

    TopicAttentionAdapter(TopicAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null visibleItems shows zero rows instead of throwing.
        return activity.visibleItems == null ? 0 : activity.visibleItems.size();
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.topic_item, (ViewGroup) null);
            TopicAttentionHolder newHolder = new TopicAttentionHolder(this);
            newHolder.icon = (ImageView) convertView.findViewById(R.id.item_hot_icon);
            newHolder.nameView = (TextView) convertView.findViewById(R.id.item_topic_name);
            newHolder.changeView = (TextView) convertView.findViewById(R.id.item_topic_zf);
            newHolder.leaderView = (TextView) convertView.findViewById(R.id.item_topic_lzgname);
            convertView.setTag(newHolder);
        }

        TopicAttentionHolder holder = (TopicAttentionHolder) convertView.getTag();
        ZtgzItem item = (ZtgzItem) activity.visibleItems.get(position);
        holder.nameView.setText(item.getName());
        // Color is chosen from the Zf text: a 0.00 prefix gives white, a leading minus one fixed
        // color, and anything else another. For example 0.00 is white, -1.20 takes the minus color
        // and 3.15 the last one.
        if (item.getZf().startsWith("0.00")) {
            holder.changeView.setTextColor(Color.WHITE);
        } else if (item.getZf().startsWith("-")) {
            holder.changeView.setTextColor(-9378731);
        } else {
            holder.changeView.setTextColor(-169109);
        }

        holder.changeView.setText(item.getZf() + "%");
        holder.leaderView.setText(item.getLzgName());
        // Rows 0 to 2 show the icon; visibility is set in both directions because rows are
        // recycled.
        if (position <= 2) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
