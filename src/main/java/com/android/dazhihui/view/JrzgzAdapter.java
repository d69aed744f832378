/*
 * Feeds MainMenuScreen.jrzgzList into a list, one row per JrzgzItem, reusing rows through a
 * JrzgzViewHolder kept in each row's tag. Rows are colored by the sign of getZf, and tapping a row
 * opens AttentionScreen through JrzgzItemClickListener.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.JrzgzItem;

final class JrzgzAdapter extends BaseAdapter {
   final MainMenuScreen screen;

   JrzgzAdapter(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final int getCount() {
      int count;
      // A null list counts as empty, so the list shows no rows before data arrives.
      if(this.screen.jrzgzList == null) {
         count = 0;
      } else {
         count = this.screen.jrzgzList.size();
      }

      return count;
   }

   /**
    * Returns the position itself rather than the JrzgzItem; getView reads the list directly.
    */
   public final Object getItem(int position) {
      return position;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      // Child views are inflated and looked up only for a new row. A recycled convertView already
      // carries its holder in its tag, and the cast below relies on that.
      if(convertView == null) {
         itemView = LayoutInflater.from(this.screen).inflate(2130903112, null);
         JrzgzViewHolder newHolder = new JrzgzViewHolder(this);
         newHolder.nameView = (TextView)itemView.findViewById(2131492984);
         newHolder.priceView = (TextView)itemView.findViewById(2131492985);
         newHolder.changeView = (TextView)itemView.findViewById(2131492987);
         newHolder.rateView = (TextView)itemView.findViewById(2131492988);
         newHolder.rootLayout = (LinearLayout)itemView.findViewById(2131492989);
         newHolder.timeView = (TextView)itemView.findViewById(2131492990);
         newHolder.arrowView = (ImageView)itemView.findViewById(2131492986);
         itemView.setTag(newHolder);
      } else {
         itemView = convertView;
      }

      JrzgzViewHolder holder = (JrzgzViewHolder)itemView.getTag();
      JrzgzItem item = (JrzgzItem)this.screen.jrzgzList.get(position);
      // The "0.00" check runs before the "-" check. So "0.00%" takes the flat color and clears the
      // arrow, "-1.2" takes the color and arrow for negative values, and anything else takes the
      // third color and the other arrow.
      if(item.getZf().startsWith("0.00")) {
         holder.priceView.setTextColor(-1);
         holder.changeView.setTextColor(-1);
         holder.rateView.setTextColor(-1);
         holder.arrowView.setImageDrawable(null);
      } else if(item.getZf().startsWith("-")) {
         holder.priceView.setTextColor(-9378731);
         holder.changeView.setTextColor(-9378731);
         holder.rateView.setTextColor(-9378731);
         holder.arrowView.setImageResource(2130837696);
      } else {
         holder.priceView.setTextColor(-169109);
         holder.changeView.setTextColor(-169109);
         holder.rateView.setTextColor(-169109);
         holder.arrowView.setImageResource(2130838201);
      }

      holder.nameView.setText(item.getStockName());
      holder.priceView.setText(item.getPrice());
      holder.changeView.setText(item.getZf());
      holder.rateView.setText(item.getZp());
      String time = item.getQdsj();
      // Long time texts are cut to 14 characters
      if(time.length() > 14) {
         // Example: a 20-character time keeps its first 14 characters plus "...", giving 17
         // characters; a 14-character time is shown unchanged.
         time = time.substring(0, 14) + "...";
      }

      holder.timeView.setText(time);
      // A new listener is attached on each bind, replacing the one left on a recycled row.
      holder.rootLayout.setOnClickListener(new JrzgzItemClickListener(this));
      return itemView;
   }
}
