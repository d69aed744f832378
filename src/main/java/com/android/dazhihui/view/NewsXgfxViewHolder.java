/*
 * Holds the three text views that NewsXgfxAdapter looks up once per inflated new-issue row, reused
 * through the view tag.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class NewsXgfxViewHolder {
    TextView titleView;
    TextView dateView;
    TextView ldateView;
    final NewsXgfxAdapter adapter;

    NewsXgfxViewHolder(NewsXgfxAdapter adapter) {
        this.adapter = adapter;
    }
}
