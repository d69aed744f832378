/*
 * Feeds a list of comment items into a list view. setComments swaps the backing list and
 * refreshes, getCount sizes the list from it, and getView fills a recycled row through a cached
 * CommentViewHolder. Each row shows the item's ip and content on two lines, plus a formatted time.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.JsonCommentItem;

import java.util.List;

final class CommentListAdapter extends BaseAdapter {
    public CommentListAdapter(CommentListScreen paramCommentListScreen) {
        this.screen = paramCommentListScreen;
    }

    @Override
    public final int getCount() {
        int count;
        // A null list counts as empty, so the list view requests no rows until setComments
        // supplies data.
        if (this.comments == null) {
            count = 0;
        } else {
            count = this.comments.size();
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the comment item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A new row is inflated without a parent and tagged with its holder, so a recycled row
        // skips the findViewById lookups.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            View itemView = LayoutInflater.from(this.screen).inflate(2130903302, (ViewGroup) null);
            TextView time = (TextView) itemView.findViewById(2131493498);
            holder.timeView = time;
            TextView content = (TextView) itemView.findViewById(2131493694);
            holder.contentView = content;
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The position is below getCount, because the list view only asks for rows in that range.
        JsonCommentItem item = this.comments.get(position);
        if (item != null) {
            TextView contentView = holder.contentView;
            // For example, ip X and content Y display as X on the first line and Y on the second.
            String text = item.getIp() + "\n" + item.getContent();
            contentView.setText(text);
            String time = Logger2.formatTime(item.getCtime());
            holder.timeView.setText(time);
        } else {
            // A null entry in the list still gets a row, with the placeholder text none in both
            // views.
            holder.contentView.setText("none");
            holder.timeView.setText("none");
        }

        return convertView;
    }

    /**
     * showHeaderInfo runs before the swap, so it still sees the previous list. The list is kept
     * by reference, and null empties the view.
     */
    public final void setComments(List<JsonCommentItem> comments) {
        CommentListScreen.showHeaderInfo(this.screen);
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    private List<JsonCommentItem> comments;
    final CommentListScreen screen;
}
