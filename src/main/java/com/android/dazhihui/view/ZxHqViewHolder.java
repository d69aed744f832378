/*
 * Caches the four text views of one quote row, filled once when ZxHqAdapter inflates the row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class ZxHqViewHolder {
   final ZxHqAdapter adapter;
   TextView changeView;
   TextView nameView;
   TextView percentView;
   TextView priceView;

   ZxHqViewHolder(ZxHqAdapter adapter) {
      this.adapter = adapter;
   }
}
