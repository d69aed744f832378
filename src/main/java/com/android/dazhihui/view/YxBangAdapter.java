/*
 * Lists YxBangVo records for the DeepResearch screen. Each record gets one deepresearchitemview
 * row showing its name, sy, jrj and time, and the sy text is colored by its sign. setItems copies
 * the given entries into the adapter's own list while holding a lock on the adapter, then
 * refreshes the list. The constructor also goes through setItems, so later changes to the caller's
 * list do not change the rows.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.YxBangVo;

import java.util.ArrayList;
import java.util.List;

final class YxBangAdapter extends BaseAdapter {
    final DeepResearch research;
    /**
     * Initialized here so getCount works even when the constructor receives null, since setItems
     * then leaves the list empty.
     */
    List<YxBangVo> items = new ArrayList();

    public YxBangAdapter(DeepResearch deepResearch, List items) {
        this.research = deepResearch;
        setItems(items);
    }

    public final List<YxBangVo> getItems() {
        return this.items;
    }

    public final void setItems(List<YxBangVo> items) {
        // A null argument is ignored: the current rows stay and no refresh happens. An empty list
        // clears the rows.
        if (items != null) {
            synchronized (this) {
                this.items.clear();
                for (int i = 0; i < items.size(); i++) {
                    this.items.add(items.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.research).inflate(R.layout.deepresearchitemview, (ViewGroup) null);
            DeepResearchViewHolder newHolder = new DeepResearchViewHolder(this.research);
            newHolder.titleView = (TextView) view.findViewById(R.id.deepreseach_title);
            newHolder.subtitleView = (TextView) view.findViewById(R.id.deepreseach_ratio);
            newHolder.valueView = (TextView) view.findViewById(R.id.deepreseach_sytext);
            newHolder.rateView = (TextView) view.findViewById(R.id.deepreseach_jrj);
            view.setTag(newHolder);
        }
        // The holder is read back from the tag on every call, so newly inflated and recycled views
        // take the same path.
        DeepResearchViewHolder holder = (DeepResearchViewHolder) view.getTag();
        holder.titleView.setText(this.items.get(position).getName());
        String sy = this.items.get(position).getSy();
        holder.subtitleView.setText(sy);
        holder.rateView.setText(this.items.get(position).getJrj());
        holder.valueView.setText(this.items.get(position).getTime());
        // White (-1) is used when sy is null or has fewer than two characters. Otherwise the first
        // color is used when the trimmed text starts with "-", and the second color for anything
        // else. For example, " -1.2%" trims to "-1.2%" and gets the first color, while "3.4%" gets
        // the second.
        int color = -1;
        if (sy != null && sy.length() > 1) {
            color = "-".equals(sy.trim().subSequence(0, 1)) ? -10226092 : -633772;
        }
        holder.subtitleView.setTextColor(color);
        return view;
    }
}
