/*
 * Caches the child views of one notify row. MessageNotifyAdapter.getView fills it once on
 * inflation, including the content and trade layouts whose visibility the adapter swaps per item.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageNotifyViewHolder {
   final MessageNotifyAdapter adapter;
   TextView contentView;
   LinearLayout contentLayout;
   ImageView dotView;
   TextView nameView;
   RatingBar ratingBar;
   LinearLayout ratingLayout;
   RelativeLayout tradeLayout;
   TextView timeView;
   TextView titleView;

   MessageNotifyViewHolder(MessageNotifyAdapter adapter) {
      this.adapter = adapter;
   }
}
