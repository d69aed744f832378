/*
 * Binds each JrzgzItem in screen.stockItems to a recycled hot_topic_list_row view and colours the
 * price figures by the sign of getZf. It also attaches a HotTopicClickListener to each row, which
 * opens that item's content in NewsDetailInfo.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.JrzgzItem;

/**
 * List adapter for JrzgzItem rows. It reads screen.stockItems live, so the adapter always shows
 * whatever that list holds when the views are bound.
 */
final class HotTopicAdapter extends BaseAdapter {

  final HotTopicDetailScreen screen;

  HotTopicAdapter(HotTopicDetailScreen screen) {
    this.screen = screen;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the list shows no rows.
    return screen.stockItems == null ? 0 : screen.stockItems.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position rather than the JrzgzItem, so item data has to be read from
    // screen.stockItems by index.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HotTopicViewHolder holder;
    // Views are inflated and looked up only once per new row. The holder is stored as the view's
    // tag, so recycled rows skip findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(screen).inflate(R.layout.hot_topic_list_row, null);
      holder = new HotTopicViewHolder(this);
      holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
      holder.priceView = (TextView) convertView.findViewById(R.id.stock_price);
      holder.changeView = (TextView) convertView.findViewById(R.id.stock_change);
      holder.changePercentView = (TextView) convertView.findViewById(R.id.stock_percent);
      holder.container = (LinearLayout) convertView.findViewById(R.id.stock_info_container);
      holder.timeView = (TextView) convertView.findViewById(R.id.stock_time);
      holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
      convertView.setTag(holder);
    } else {
      holder = (HotTopicViewHolder) convertView.getTag();
    }

    JrzgzItem item = (JrzgzItem) screen.stockItems.get(position);
    // A change starting with "0.00" counts as flat: white text and no arrow. This test runs before
    // the minus test. A "-0.00" value does not start with "0.00", so it falls to the minus branch
    // and shows green.
    if (item.getZf().startsWith("0.00")) { //持平
      holder.priceView.setTextColor(0xffffffff);
      holder.changeView.setTextColor(0xffffffff);
      holder.changePercentView.setTextColor(0xffffffff);
      // Clearing the image matters because a recycled row may still hold an arrow from an earlier
      // item.
      holder.arrowView.setImageDrawable(null);
    } else {
      // A leading minus means a fall, shown in green with a down arrow. Anything else is a rise,
      // shown in red with an up arrow.
      if (item.getZf().startsWith("-")) { //下跌
        holder.priceView.setTextColor(0xff70e455);
        holder.changeView.setTextColor(0xff70e455);
        holder.changePercentView.setTextColor(0xff70e455);
        holder.arrowView.setImageResource(R.drawable.stock_down);
      } else { //上涨
        holder.priceView.setTextColor(0xfffd6b6b);
        holder.changeView.setTextColor(0xfffd6b6b);
        holder.changePercentView.setTextColor(0xfffd6b6b);
        holder.arrowView.setImageResource(R.drawable.stock_up);
      }
    }
    holder.nameView.setText(item.getStockName());
    holder.priceView.setText(item.getPrice());
    holder.changeView.setText(item.getZf());
    holder.changePercentView.setText(item.getZp());
        String qdsj = item.getQdsj();
      // Long time strings are cut to their first 14 characters plus "...". For example, a
      // 20-character string shows 14 characters followed by the ellipsis.
      if (qdsj.length() > 14) {
        qdsj = qdsj.substring(0, 14) + "...";
      }    
    holder.timeView.setText(qdsj);
        // A new listener is set on every bind, so a recycled container always opens the position
        // it now shows.
        holder.container.setOnClickListener(new HotTopicClickListener(this, position));

    return convertView;
  }

}
