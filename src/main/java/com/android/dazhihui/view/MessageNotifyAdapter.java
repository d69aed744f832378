/*
 * Feeds MessageNotifyScreen.messages into a list, one row per YdtxItem, reusing rows through a
 * MessageNotifyViewHolder kept in the row's tag. Each row shows the formatted time, plus a dot for
 * items whose time starts with screen.today. For non-VIP users, today's items show only the trade
 * layout, whose tap goes to MessageNotifyTradeClickListener. Other rows show the title and
 * analysis, and for type 1 the stock name and rating.
 */
package com.android.dazhihui.view;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.YdtxItem;

final class MessageNotifyAdapter extends BaseAdapter {
   final MessageNotifyScreen screen;

   MessageNotifyAdapter(MessageNotifyScreen screen) {
      this.screen = screen;
   }

   public final int getCount() {
      int count;
      // A null message list counts as zero rows.
      if(this.screen.messages == null) {
         count = 0;
      } else {
         count = this.screen.messages.size();
      }

      return count;
   }

   public final Object getItem(int position) {
      return position;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      if(convertView == null) {
         itemView = LayoutInflater.from(this.screen).inflate(2130903185, null);
         MessageNotifyViewHolder newHolder = new MessageNotifyViewHolder(this);
         newHolder.timeView = (TextView)itemView.findViewById(2131493652);
         newHolder.nameView = (TextView)itemView.findViewById(2131493655);
         newHolder.dotView = (ImageView)itemView.findViewById(2131493651);
         // The rating bar's height is set from screen.imageHeight only when the row is first
         // inflated; recycled rows keep that height.
         newHolder.ratingBar = (RatingBar)itemView.findViewById(2131493297);
         ((LinearLayout.LayoutParams)newHolder.ratingBar.getLayoutParams()).height = this.screen.imageHeight;
         newHolder.titleView = (TextView)itemView.findViewById(2131493291);
         newHolder.contentView = (TextView)itemView.findViewById(2131493658);
         newHolder.ratingLayout = (LinearLayout)itemView.findViewById(2131493653);
         newHolder.contentLayout = (LinearLayout)itemView.findViewById(2131493656);
         newHolder.tradeLayout = (RelativeLayout)itemView.findViewById(2131493659);
         itemView.setTag(newHolder);
      } else {
         itemView = convertView;
      }

      MessageNotifyViewHolder holder = (MessageNotifyViewHolder)itemView.getTag();
      YdtxItem item = (YdtxItem)this.screen.messages.get(position);
      TextView timeView = holder.timeView;
      MessageNotifyScreen notifyScreen = this.screen;
      CharSequence timeText = MessageNotifyScreen.formatDate(item.getOtime());
      timeView.setText(timeText);
      // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the dot marks only items whose otime
      // starts with the today prefix.
      if(item.getOtime().startsWith(this.screen.today)) {
         holder.dotView.setVisibility(0);
      } else {
         holder.dotView.setVisibility(8);
      }

      // Messages from today stay hidden behind the trade login prompt
      if(AppGlobals.cmccVip != 1 && item.getOtime().startsWith(this.screen.today)) {
         // Both layouts are set on every bind, because a recycled row may still hold the opposite
         // state from its previous item.
         holder.contentLayout.setVisibility(8);
         holder.tradeLayout.setVisibility(0);
         holder.tradeLayout.setOnClickListener(new MessageNotifyTradeClickListener(this));
      } else {
         holder.contentLayout.setVisibility(0);
         holder.tradeLayout.setVisibility(8);
         // Only type 1 rows show the stock name and rating. Other types hide the rating layout and
         // leave nameView untouched.
         if(item.getType() == 1) {
            holder.ratingLayout.setVisibility(0);
            holder.nameView.setText(item.getSname());

            float level;
            try {
               level = Float.parseFloat(item.getLevel());
               // The level is truncated toward zero before rating, so "3.7" gives 3. A null or
               // non-numeric level throws, and the catch sets 0.
               holder.ratingBar.setRating((int)level);
            } catch (Exception e) {
               holder.ratingBar.setRating(0.0F);
            }
         } else {
            holder.ratingLayout.setVisibility(8);
         }

         SpannableString title = new SpannableString("标题：" + item.getTitle());
         SpannableString content = new SpannableString("分析：" + item.getContent());
         // The span covers indexes 0 to 3, which is the three-character label, so only the label
         // is colored. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
         title.setSpan(new ForegroundColorSpan(-19141), 0, 3, 33);
         content.setSpan(new ForegroundColorSpan(-19141), 0, 3, 33);
         holder.titleView.setText(title);
         holder.contentView.setText(content);
      }

      return itemView;
   }

   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }
}
