/*
 * Adapter listing at most ten entries of the activity's newsItems, each with a title, a time and
 * an optional HTML content preview. The row layout follows the content: rows without content hide
 * the preview and let the title wrap, while rows with content show up to two lines of it and clip
 * the title to one ellipsized line.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.NewsVo;

final class TopicNewsAdapter extends BaseAdapter {
    final TopicDetailActivity activity;

    TopicNewsAdapter(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Caps the count at 10; with 15 news items only positions 0 to 9 are requested, and with 4
        // all four are.
        return activity.newsItems.size() <= 10 ? activity.newsItems.size() : 10;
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
            TopicNewsHolder newHolder = new TopicNewsHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.topic_news_item, (ViewGroup) null);
            newHolder.timeView = (TextView) convertView.findViewById(R.id.item_newsinfo_time);
            newHolder.contentView = (TextView) convertView.findViewById(R.id.item_newsinfo_content);
            newHolder.titleView = (TextView) convertView.findViewById(R.id.item_newsinfo_title);
            convertView.setTag(newHolder);
        }

        TopicNewsHolder holder = (TopicNewsHolder) convertView.getTag();
        String content = ((NewsVo) activity.newsItems.get(position)).getContent();
        // Null, empty and whitespace-only content all take the no-preview branch. Each branch sets
        // preview visibility, title line mode, ellipsizing and title color, since a recycled row
        // may come from either kind.
        if (content == null || "".equals(content.trim()) || content.trim().length() <= 0) {
            holder.contentView.setVisibility(View.GONE);
            holder.titleView.setSingleLine(false);
            holder.titleView.setEllipsize(null);
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.color_title));
        } else {
            // Content is trimmed and parsed as HTML, so tags render as styling rather than as
            // text.
            holder.contentView.setText(Html.fromHtml(content.trim()));
            holder.contentView.setMaxLines(2);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.titleView.setSingleLine(true);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.titleView.setTextColor(this.activity.getResources().getColor(R.color.secondtext));
        }

        // Title and time are trimmed as well and set on every bind, whichever branch ran.
        holder.titleView.setText(((NewsVo) this.activity.newsItems.get(position)).getTitle().trim());
        holder.timeView.setText(((NewsVo) this.activity.newsItems.get(position)).getTime().trim());
        return convertView;
    }
}
