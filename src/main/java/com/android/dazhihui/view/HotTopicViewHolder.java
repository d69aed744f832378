/*
 * Caches the seven row views that HotTopicAdapter.getView finds once per inflated row, so recycled
 * rows can reuse them through the view tag.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HotTopicViewHolder {
  TextView nameView;
  TextView priceView;
  TextView changeView;
  TextView changePercentView;
  TextView timeView;
  LinearLayout container;
  ImageView arrowView;
  final HotTopicAdapter adapter;

  HotTopicViewHolder(HotTopicAdapter adapter) {
    this.adapter = adapter;
  }
}
