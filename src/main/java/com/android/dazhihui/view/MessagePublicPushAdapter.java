/*
 * Feeds MessagePublicPushScreen.items, a list of WarnNewsItem, into a list view and scales each
 * row's text by the app's font settings.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;

final class MessagePublicPushAdapter extends BaseAdapter {
   final MessagePublicPushScreen screen;

   private MessagePublicPushAdapter(MessagePublicPushScreen screen) {
      this.screen = screen;
   }

   /**
    * The byte argument is ignored; this constructor only forwards to the private one.
    */
   MessagePublicPushAdapter(MessagePublicPushScreen screen, byte unused) {
      this(screen);
   }

   public final int getCount() {
      return this.screen.items.size();
   }

   public final Object getItem(int position) {
      return this.screen.items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      MessagePublicPushViewHolder holder;
      if(convertView == null) {
         holder = new MessagePublicPushViewHolder(this);
         // Inflating with the parent and false applies the parent's layout params without
         // attaching the row.
         convertView = this.screen.getLayoutInflater().inflate(2130903323, parent, false);
         holder.headerView = (TextView)convertView.findViewById(2131494332);
         holder.textView = (TextView)convertView.findViewById(2131494320);
         convertView.setTag(holder);
      } else {
         holder = (MessagePublicPushViewHolder)convertView.getTag();
      }

      holder.textView.setText(((WarnNewsItem)this.screen.items.get(position)).content);
      // The stored font size is divided by AppGlobals.density, so 24 at density 1.5 sets 16.
      // setTextSize(float) reads its value as scaled pixels.
      holder.textView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
      return convertView;
   }
}
