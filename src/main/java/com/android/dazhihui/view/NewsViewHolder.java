/*
 * Holds the title, summary and time views that NewsAdapter looks up once per inflated row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class NewsViewHolder {
  TextView titleView;
  TextView contentView;
  TextView timeView;
  final NewsAdapter adapter;

  NewsViewHolder(NewsAdapter adapter) {
    this.adapter = adapter;
  }
}
