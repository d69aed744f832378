/*
 * Adapter for the topic rows on MorningPostDetailScreen: setTopics swaps in the topic list and
 * refreshes, and getView fills a morning_post_topic_item row with the stock name, code and
 * summary. Inflated views are cached in a MorningPostTopicViewHolder kept in the row's tag.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostTopicVo;
import com.melnero.ydzq.R;

import java.util.List;

final class MorningPostTopicAdapter extends BaseAdapter {
    private List<MorningPostTopicVo> topics;
    final MorningPostDetailScreen screen;

    private MorningPostTopicAdapter(MorningPostDetailScreen morningPostDetailScreen) {
        this.screen = morningPostDetailScreen;
    }

    /**
     * The byte argument is ignored and only selects the private constructor.
     */
    MorningPostTopicAdapter(MorningPostDetailScreen morningPostDetailScreen, byte b) {
        this(morningPostDetailScreen);
    }

    /**
     * A null list leaves the adapter with zero rows.
     */
    final void setTopics(List<MorningPostTopicVo> list) {
        this.topics = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (this.topics == null) {
            return 0;
        }
        return this.topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.topics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MorningPostTopicViewHolder holder;
        if (convertView == null) {
            // Holder and lookups are made only for a freshly inflated row; recycled rows reuse the
            // tagged holder.
            holder = new MorningPostTopicViewHolder(this);
            convertView = LayoutInflater.from(this.screen).inflate(R.layout.morning_post_topic_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.topic_sname);
            holder.codeView = (TextView) convertView.findViewById(R.id.topic_scode);
            holder.summaryView = (TextView) convertView.findViewById(R.id.topic_summary);
            convertView.setTag(holder);
        } else {
            holder = (MorningPostTopicViewHolder) convertView.getTag();
        }
        // Only the name goes through Html.fromHtml, so markup in it is rendered as styled text;
        // code and summary are set as plain text.
        holder.nameView.setText(Html.fromHtml(this.topics.get(position).getSname()));
        holder.codeView.setText(this.topics.get(position).getScode());
        holder.summaryView.setText(this.topics.get(position).getSummary());
        return convertView;
    }
}
