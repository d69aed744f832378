/*
 * View holder cached as a row tag by TopicAttentionAdapter, keeping the icon and three text views
 * so recycled rows skip findViewById.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicAttentionHolder {
    final TopicAttentionAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView changeView;
    TextView leaderView;

    TopicAttentionHolder(TopicAttentionAdapter adapter) {
        this.adapter = adapter;
    }
}
