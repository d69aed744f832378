package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View references for one row of AttentionStockAdapter.
 */
final class ItemHolder {
   TextView nameText;
   TextView codeText;
   TextView priceText;
   TextView rateText;
   TextView contentText;
   LinearLayout stockLayout;
   LinearLayout contentLayout;
   ImageView iconImage;
   final AttentionStockAdapter adapter;

   ItemHolder(AttentionStockAdapter adapter) {
      this.adapter = adapter;
   }
}
