/*
 * Caches the child views of one jrzgz row. JrzgzAdapter.getView fills it once, when the row is
 * inflated, and reuses it on each later bind.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class JrzgzViewHolder {
   final JrzgzAdapter adapter;
   ImageView arrowView;
   TextView changeView;
   TextView nameView;
   TextView priceView;
   TextView rateView;
   LinearLayout rootLayout;
   TextView timeView;

   JrzgzViewHolder(JrzgzAdapter adapter) {
      this.adapter = adapter;
   }
}
