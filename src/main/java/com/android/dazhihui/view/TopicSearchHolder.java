/*
 * Row view cache for TopicSearchAdapter, holding the section header, the name, and the add and
 * remove button views.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicSearchHolder {
    final TopicSearchAdapter adapter;
    TextView titleView;
    TextView nameView;
    ImageView addButton;
    ImageView removeButton;

    TopicSearchHolder(TopicSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
