/*
 * Backs InformationScreen's news list with a list of NewsVo that setItems replaces as a whole.
 * Each row shows the title, the time and, when present, a summary rendered from HTML.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.NewsVo;

import java.util.ArrayList;
import java.util.List;

final class NewsAdapter extends BaseAdapter {

  /**
   * Starts as an empty list, so getCount returns 0 before the first setItems call.
   */
  private List<NewsVo> items = new ArrayList<NewsVo>();
  final InformationScreen screen;

  public NewsAdapter(InformationScreen screen) {
    this.screen = screen;
  }

  /**
   * Keeps a reference to the caller's list rather than copying it, then asks the attached views to
   * redraw.
   */
  public void setItems(List<NewsVo> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    NewsViewHolder holder;
    if (convertView == null) {
      holder = new NewsViewHolder(this);
      convertView = LayoutInflater.from(screen).inflate(R.layout.news_list_row, null);
      holder.timeView = (TextView) convertView.findViewById(R.id.time);
      holder.contentView = (TextView) convertView.findViewById(R.id.content);
      holder.titleView = (TextView) convertView.findViewById(R.id.title);
      convertView.setTag(holder);

    } else {
      holder = (NewsViewHolder) convertView.getTag();
    }

    String content = ((NewsVo) items.get(position)).getContent();
    // Null or blank content hides the summary and lets the title wrap over several lines in the
    // title green colour. For example, content "   " trims to empty and takes this branch.
    if (content == null || "".equals(content.trim()) || content.trim().length() <=0) {
         holder.contentView.setVisibility(View.GONE);
         holder.titleView.setSingleLine(false);
         holder.titleView.setEllipsize(null);  
         holder.titleView.setTextColor(screen.getResources().getColor(R.color.title_green_text));

    } else {
       // Otherwise the trimmed content is rendered as HTML in at most two lines, and the title is
       // cut to one line with an end ellipsis in white. Both branches set the same properties, so
       // a recycled row never keeps the other layout.
       holder.contentView.setText(Html.fromHtml(content.trim()));
       holder.contentView.setMaxLines(2);
       holder.contentView.setVisibility(View.VISIBLE);
       holder.titleView.setSingleLine(true);
       holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
       holder.titleView.setTextColor(screen.getResources().getColor(R.color.white_word));
     
    }
    holder.titleView.setText(((NewsVo) items.get(position)).getTitle().trim());
    holder.timeView.setText(((NewsVo) items.get(position)).getTime().trim());

    return convertView;
  }

}
