/*
 * Groups the view references of one AttentionStockAdapter row, namely five text views, two linear
 * layouts and an image view, together with the adapter passed in.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {
   TextView nameText;
   TextView changeText;
   TextView priceText;
   TextView rateText;
   TextView volumeText;
   LinearLayout topBar;
   LinearLayout bottomBar;
   ImageView iconView;
   final AttentionStockAdapter adapter;

   ItemHolder(AttentionStockAdapter adapter) {
      this.adapter = adapter;
   }
}
