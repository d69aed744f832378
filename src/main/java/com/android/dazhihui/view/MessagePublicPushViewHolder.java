/*
 * Caches a push row's header and text views, filled once when MessagePublicPushAdapter inflates
 * the row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class MessagePublicPushViewHolder {
   final MessagePublicPushAdapter adapter;
   TextView headerView;
   TextView textView;

   MessagePublicPushViewHolder(MessagePublicPushAdapter adapter) {
      this.adapter = adapter;
   }
}
