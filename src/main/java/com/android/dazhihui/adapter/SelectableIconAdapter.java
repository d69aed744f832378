/*
 * Binds a grid of icon cells from parallel arrays of icon ids and titles and marks one selected
 * cell with a gray background behind its icon. getView reuses each cell's SelectableIconHolder and
 * applies or clears the highlight by comparing the position with selectedIndex. It always hides
 * the badge area of the shared cell layout. setSelectedIndex moves the highlight by asking the
 * attached view to rebind.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;

public final class SelectableIconAdapter extends BaseAdapter {
    private Context context;
    private Integer[] icons;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted cell; a value outside 0 to count minus 1, such as -1, highlights
     * nothing.
     */
    private int selectedIndex;
    private String[] titles;
    private View lastView;
    private int unusedFlag = 0;

    public SelectableIconAdapter(Context context, Integer[] icons, String[] titles, int selectedIndex) {
        this.icons = icons;
        this.titles = titles;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinding every visible cell lets the old selection lose its background and the new one
        // gain it.
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The count comes from icons alone, so titles must hold at least as many entries.
        return this.icons.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectableIconHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.gridview_item_layout, (ViewGroup) null);
            holder = new SelectableIconHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_imageview);
            holder.label = (TextView) convertView.findViewById(R.id.menu_item_title);
            holder.badgeText = (TextView) convertView.findViewById(R.id.menu_item_stock_count);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.menu_item_stock_count_layout);
            convertView.setTag(holder);
        } else {
            holder = (SelectableIconHolder) convertView.getTag();
        }
        if (this.selectedIndex == position) {
            holder.icon.setBackgroundResource(R.drawable.layout_clickable_bg_gray);
        } else {
            // Clearing with resource 0 is needed because a recycled cell may still carry the
            // highlight of an earlier position.
            holder.icon.setBackgroundResource(0);
        }
        this.lastView = convertView;
        holder.icon.setImageResource(this.icons[position].intValue());
        holder.label.setText(this.titles[position]);
        // The size is in raw pixels taken from the dimension resource, so the resource already
        // applies the density.
        holder.label.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_size_s));
        holder.layout.setVisibility(8);
        return convertView;
    }
}
