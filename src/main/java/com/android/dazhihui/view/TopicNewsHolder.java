/*
 * Row view cache set as a tag by TopicNewsAdapter, holding the title, content and time views.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class TopicNewsHolder {
    final TopicNewsAdapter adapter;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    TopicNewsHolder(TopicNewsAdapter adapter) {
        this.adapter = adapter;
    }
}
