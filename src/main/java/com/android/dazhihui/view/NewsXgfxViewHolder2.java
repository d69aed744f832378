/*
 * Caches the title and value text views of one label/value row for reuse by the adapter.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class NewsXgfxViewHolder2 {
    final NewsXgfxAdapter2 adapter;
    TextView titleView;
    TextView valueView;

    NewsXgfxViewHolder2(NewsXgfxAdapter2 newsXgfxAdapter2) {
        this.adapter = newsXgfxAdapter2;
    }
}
