/*
 * Caches the four text views of one attention row, so AttentionAdapter.getView looks them up only
 * once per inflated view.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class AttentionHolder {
   TextView nameText;
   TextView dayChangeText;
   TextView weekChangeText;
   TextView monthChangeText;
   final AttentionAdapter adapter;

   AttentionHolder(AttentionAdapter adapter) {
      this.adapter = adapter;
   }
}
