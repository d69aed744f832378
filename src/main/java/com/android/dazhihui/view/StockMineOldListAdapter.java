/*
 * Supplies the rows of the older list screen from one of two lists, news items or interaction
 * items, never both at once. Each setter clears the other list, sets mode to 0 for news or 1 for
 * interaction, and calls notifyDataSetChanged so the view asks for its rows again. getCount and
 * getItem read only the list that matches mode. getView fills a recycled stocklayout row from that
 * list. Labels come from the screen's resources and times pass through Logger2.formatTime.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.JsonHDItem;
import com.android.dazhihui.vo.JsonNewsItem;

import java.util.List;

final class StockMineOldListAdapter extends BaseAdapter {

    final StockMineListScreenOld screen;

    private List<JsonNewsItem> newsList;

    private List<JsonHDItem> hdList;

    /**
     * 0 selects newsList and 1 selects hdList; each setter nulls the list of the other mode, so
     * only the active mode's list stays referenced.
     */
    private int mode = 0;

    public StockMineOldListAdapter(StockMineListScreenOld screen) {
        this.screen = screen;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setNewsList(List<JsonNewsItem> newsList) {
        this.hdList = null;
        this.newsList = newsList;
        this.mode = 0;
        // Tells the attached view to query getCount and getView again, so a mode switch shows the
        // new list at once.
        notifyDataSetChanged();
    }

    public final void setHdList(List<JsonHDItem> hdList) {
        this.newsList = null;
        this.hdList = hdList;
        this.mode = 1;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list in the active mode gives 0 rows rather than an exception.
        if (this.mode == 0 && this.newsList != null) {
            return this.newsList.size();
        } else if (this.mode == 1 && this.hdList != null) {
            return this.hdList.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the list size returns null instead of throwing.
        if (this.mode == 0 && this.newsList != null && this.newsList.size() > position) {
            return this.newsList.get(position);
        } else if (this.mode == 1 && this.hdList != null && this.hdList.size() > position) {
            return this.hdList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so the same id names a different item after the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StockMineOldViewHolder holder;
        // A new row inflates stocklayout once and keeps its two TextViews in a holder on the view
        // tag; a recycled row takes the holder back and skips the lookups.
        if (convertView == null) {
            holder = new StockMineOldViewHolder(this);
            convertView = LayoutInflater.from(this.screen).inflate(R.layout.stocklayout, null);
            holder.detailView = (TextView) convertView.findViewById(R.id.stockerror);
            holder.titleView = (TextView) convertView.findViewById(R.id.mine_info);
            convertView.setTag(holder);
        } else {
            holder = (StockMineOldViewHolder) convertView.getTag();
        }
        // The list is indexed without a null check because rows are requested only below getCount,
        // which is 0 when the active list is null.
        if (this.mode == 0) {
            // The bracketed stock name sits inside an HTML font tag, so Html.fromHtml shows it
            // tinted, followed by two spaces and the plain title.
            String nameandtitle = "<font color='#DAA520'>[" + this.newsList.get(position)
                    .getStockname() + "]  </font>" + this.newsList.get(position).getTitle();
            holder.titleView.setText(Html.fromHtml(nameandtitle));
            String type = this.newsList.get(position).getType();
            String stypename = "";
            // Types 1 to 4 each pick a label string; every other type keeps the empty label.
            if (type.equals("1")) {
                stypename = this.screen.getResources().getString(R.string.news_type_system);
            } else if (type.equals("2")) {
                stypename = this.screen.getResources().getString(R.string.news_type_trans);
            } else if (type.equals("3")) {
                stypename = this.screen.getResources().getString(R.string.news_type_noti);
            } else if (type.equals("4")) {
                stypename = this.screen.getResources().getString(R.string.news_type_local);
            }
            String ss = this.newsList.get(position).getOtime();
            String timesub = Logger2.formatTime(ss);
            // Type 5 shows the formatted time alone; any other type shows the bracketed label, a
            // space and the time, so an unknown type gives empty brackets before the time.
            if (!type.equals("5")) {
                holder.detailView.setText("[" + stypename + "]" + " " + timesub);
            } else {
                holder.detailView.setText(timesub);
            }
        } else if (this.mode == 1) {
            // Interaction rows show ip on the first line and summary on the second.
            String title = this.hdList.get(position).getIp();
            String country = this.hdList.get(position).getSummary();
            holder.titleView.setText(title + "\n" + country);
            String zan = this.hdList.get(position).getRecoverc();
            String chaokan = this.hdList.get(position).getBrowsec();
            String time = this.hdList.get(position).getOtime();
            time = Logger2.formatTime(time);
            // Each count follows its label and a colon, with no space before the second label. For
            // counts 3 and 12 this reads label_t:3label_c:12, then two spaces and the time.
            holder.detailView.setText(this.screen.getResources().getString(R.string
                    .comment_info_t) + ":" + zan + this.screen.getResources().getString(R.string
                    .comment_info_c) + ":" + chaokan + "  " + time);
        }
        return convertView;
    }
}
