/*
 * Shows screen.xgfxList, read fresh on each call, as xgfx_list_row rows. Each row puts the entry's
 * gpmc, oipsdate and ldate values into three text views, and the row position indexes the list
 * directly.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.NewsXgfxVo;

final class NewsXgfxAdapter extends BaseAdapter {
    final InformationScreen screen;

    NewsXgfxAdapter(InformationScreen screen) {
        this.screen = screen;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an error.
        return null == screen.xgfxList ? 0 : screen.xgfxList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row. Row data therefore has to
        // come from xgfxList by position, as InformationItemClickListener does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsXgfxViewHolder holder;
        // A new row gets its three views looked up once and stored as the tag. Recycled rows read
        // the holder back from the tag.
        if (convertView == null) {
            holder = new NewsXgfxViewHolder(this);
            LayoutInflater inflater = screen.getLayoutInflater();
            convertView = inflater.inflate(R.layout.xgfx_list_row, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.stock_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.sgfg);
            holder.ldateView = (TextView) convertView.findViewById(R.id.sgsj);

            convertView.setTag(holder);
        } else {
            holder = (NewsXgfxViewHolder) convertView.getTag();
        }

        NewsXgfxVo item = screen.xgfxList.get(position);
        holder.titleView.setText(item.getGpmc());
        holder.dateView.setText(item.getOipsdate());
        holder.ldateView.setText(item.getLdate());
        return convertView;
    }
}
