/*
 * Feeds MainMenuScreen.zxhqList into the main menu's quote list, one row per HomePageZxHQ, reusing
 * rows through a ZxHqViewHolder kept in the row tag. The price, percent and change texts are
 * colored by the sign of getZf, using the same three-way rule as JrzgzAdapter.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.HomePageZxHQ;

final class ZxHqAdapter extends BaseAdapter {
   final MainMenuScreen screen;

   ZxHqAdapter(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final int getCount() {
      int count;
      // A null list yields zero rows, so nothing is bound before data arrives.
      if(this.screen.zxhqList != null && this.screen.zxhqList.size() > 0) {
         count = this.screen.zxhqList.size();
      } else {
         count = 0;
      }

      return count;
   }

   public final Object getItem(int position) {
      // Returns the position, not the item; MainMenuZxItemClickListener reads zxhqList itself.
      return position;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      if(convertView == null) {
         // Child views are looked up only on inflation; recycled rows reuse the holder from their
         // tag.
         itemView = LayoutInflater.from(this.screen).inflate(2130903113, null);
         ZxHqViewHolder newHolder = new ZxHqViewHolder(this);
         newHolder.nameView = (TextView)itemView.findViewById(2131493287);
         newHolder.priceView = (TextView)itemView.findViewById(2131493288);
         newHolder.percentView = (TextView)itemView.findViewById(2131493289);
         newHolder.changeView = (TextView)itemView.findViewById(2131493290);
         itemView.setTag(newHolder);
      } else {
         itemView = convertView;
      }

      ZxHqViewHolder holder = (ZxHqViewHolder)itemView.getTag();
      // The "0.00" prefix is checked first, so "0.00%" takes the flat color, "-0.5" the color for
      // negative values, and "1.20" the third color. Unlike JrzgzAdapter, these rows have no
      // arrow.
      if(((HomePageZxHQ)this.screen.zxhqList.get(position)).getZf().startsWith("0.00")) {
         holder.priceView.setTextColor(-1);
         holder.percentView.setTextColor(-1);
         holder.changeView.setTextColor(-1);
      } else if(((HomePageZxHQ)this.screen.zxhqList.get(position)).getZf().startsWith("-")) {
         holder.priceView.setTextColor(-9378731);
         holder.percentView.setTextColor(-9378731);
         holder.changeView.setTextColor(-9378731);
      } else {
         holder.priceView.setTextColor(-169109);
         holder.percentView.setTextColor(-169109);
         holder.changeView.setTextColor(-169109);
      }

      holder.nameView.setText(((HomePageZxHQ)this.screen.zxhqList.get(position)).getName());
      holder.priceView.setText(((HomePageZxHQ)this.screen.zxhqList.get(position)).getZxjg());
      holder.percentView.setText(((HomePageZxHQ)this.screen.zxhqList.get(position)).getZf());
      holder.changeView.setText(((HomePageZxHQ)this.screen.zxhqList.get(position)).getZd());
      return itemView;
   }
}
