/*
 * Adapter for the topic search list, drawing each entry of the activity's filteredItems with an
 * optional section letter header, the topic name, and add or remove buttons. Button visibility
 * follows whether the topic code is in AppGlobals.topicFree. Each bind installs fresh
 * AddFavoriteListener and RemoveFavoriteListener instances bound to that position, so taps act on
 * the row's current index.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.vo.TopicItem;

final class TopicSearchAdapter extends BaseAdapter {
    final TopicSearchActivity activity;

    TopicSearchAdapter(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null filteredItems shows no rows.
        return activity.filteredItems == null ? 0 : activity.filteredItems.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed to Integer, not the topic.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.topic_search_item, (ViewGroup) null);
            TopicSearchHolder newHolder = new TopicSearchHolder(this);
            newHolder.titleView = (TextView) convertView.findViewById(R.id.search_label);
            newHolder.nameView = (TextView) convertView.findViewById(R.id.search_name);
            newHolder.addButton = (ImageView) convertView.findViewById(R.id.search_choose);
            newHolder.removeButton = (ImageView) convertView.findViewById(R.id.search_remove);
            convertView.setTag(newHolder);
        }

        TopicSearchHolder holder = (TopicSearchHolder) convertView.getTag();
        // positionLetters is looked up by row position, and only positions with an entry show the
        // header. For example, if position 0 maps to a letter and position 1 has none, row 0 shows
        // the header and row 1 hides it.
        if (activity.positionLetters.get(position) != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText((CharSequence) activity.positionLetters.get(position));
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.nameView.setText(((TopicItem) activity.filteredItems.get(position)).getName());
        // A code already in AppGlobals.topicFree shows the remove button. Any other code shows
        // the add button.
        if (AppGlobals.topicFree.contains(((TopicItem) activity.filteredItems.get(position)).getCode())) {
            holder.addButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row never keeps a listener holding
        // an old position.
        holder.addButton.setOnClickListener(new AddFavoriteListener(this, position));
        holder.removeButton.setOnClickListener(new RemoveFavoriteListener(this, position));
        return convertView;
    }
}
