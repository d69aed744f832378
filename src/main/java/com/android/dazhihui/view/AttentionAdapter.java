/*
 * Feeds AttentionScreen's pool rows to a list view, one StockRow per row. getView inflates a row
 * layout only when no view is recycled and keeps its four text views in an AttentionHolder stored
 * as the view tag. It then fills the name and the day, week and month change texts, coloring each
 * change by how its text starts.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter over screen.poolRows, where a null list shows as empty. Item and id are both just the
 * position.
 */
final class AttentionAdapter extends BaseAdapter {
   /**
    * Supplies both poolRows, which is read afresh on each call, and the context used to inflate
    * row layouts.
    */
   final AttentionScreen screen;

   AttentionAdapter(AttentionScreen screen) {
      this.screen = screen;
   }

   @Override
   public final int getCount() {
      int count;
      if(this.screen.poolRows == null) {
         count = 0;
      } else {
         count = this.screen.poolRows.size();
      }

      return count;
   }

   @Override
   public final Object getItem(int position) {
      return Integer.valueOf(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      AttentionHolder holder;
      // A recycled view already carries its holder in its tag, so inflation and the four
      // findViewById lookups run once per new view; either way the holder is read back from the
      // tag below.
      if(view == null) {
         LayoutInflater inflater = LayoutInflater.from(this.screen);
         view = inflater.inflate(2130903118, (ViewGroup)null);
         holder = new AttentionHolder(this);
         holder.nameText = (TextView)view.findViewById(2131493308);
         holder.dayChangeText = (TextView)view.findViewById(2131493309);
         holder.weekChangeText = (TextView)view.findViewById(2131493310);
         holder.monthChangeText = (TextView)view.findViewById(2131493311);
         view.setTag(holder);
      }

      holder = (AttentionHolder)view.getTag();
      StockRow row = (StockRow)this.screen.poolRows.get(position);
      // The week and month columns use the same three-way rule: text starting with "0.00" gets -1,
      // text starting with "-" gets -9378731, and anything else gets -169109. "-0.00" lands in the
      // "-" branch because the "0.00" test only checks the start. A null change text throws here.
      if(row.dayChange.startsWith("0.00")) {
         holder.dayChangeText.setTextColor(-1);
      } else if(row.dayChange.startsWith("-")) {
         holder.dayChangeText.setTextColor(-9378731);
      } else {
         holder.dayChangeText.setTextColor(-169109);
      }

      if(row.weekChange.startsWith("0.00")) {
         holder.weekChangeText.setTextColor(-1);
      } else if(row.weekChange.startsWith("-")) {
         holder.weekChangeText.setTextColor(-9378731);
      } else {
         holder.weekChangeText.setTextColor(-169109);
      }

      if(row.monthChange.startsWith("0.00")) {
         holder.monthChangeText.setTextColor(-1);
      } else if(row.monthChange.startsWith("-")) {
         holder.monthChangeText.setTextColor(-9378731);
      } else {
         holder.monthChangeText.setTextColor(-169109);
      }

      holder.nameText.setText(row.name);
      holder.dayChangeText.setText(row.dayChange);
      holder.weekChangeText.setText(row.weekChange);
      holder.monthChangeText.setText(row.monthChange);
      return view;
   }
}
