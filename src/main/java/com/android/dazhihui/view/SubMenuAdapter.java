/*
 * List adapter for a SubMenuScreen menu: each row shows an icon picked from the screen's icons
 * array through bitmapIndexes and a title from the screen's menuTitles row for its menuType. Rows
 * use the view-holder pattern, reusing the SubMenuViewHolder stored as each recycled view's tag.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;

final class SubMenuAdapter extends BaseAdapter {
    final SubMenuScreen subMenuScreen;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps each row to an index in the screen's icons array; its length sets the row count, so
     * titles needs at least as many entries.
     */
    private int[] bitmapIndexes;
    private String[] titles;

    public SubMenuAdapter(SubMenuScreen screen, Context context, int[] bitmapIndexes) {
        subMenuScreen = screen;
        this.context = context;
        this.bitmapIndexes = bitmapIndexes;
        this.inflater = LayoutInflater.from(this.context);
        // The title row is chosen once at construction; a later change to menuType does not affect
        // this adapter.
        this.titles = screen.menuTitles[screen.menuType];
    }

    @Override
    public final int getCount() {
        return this.bitmapIndexes.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position itself, not a menu entry.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SubMenuViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.submenu_item, (ViewGroup) null);
            holder = new SubMenuViewHolder(this.subMenuScreen);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menu_picture);
            holder.titleView = (TextView) convertView.findViewById(R.id.menu_title);
            holder.badgeView = (TextView) convertView.findViewById(R.id.notify_count);
            holder.container = (LinearLayout) convertView.findViewById(R.id.notify_padding_right);
            convertView.setTag(holder);
        } else {
            holder = (SubMenuViewHolder) convertView.getTag();
        }

        // Text color, badge visibility and text size are reset on every bind, so a recycled view
        // does not keep another row's state.
        holder.titleView.setTextColor(Color.WHITE);
        holder.container.setVisibility(View.GONE);
        holder.iconView.setImageBitmap(this.subMenuScreen.icons[this.bitmapIndexes[position]]);
        holder.titleView.setText(this.titles[position]);
        holder.titleView.setTextSize(14.0F);
        return convertView;
    }
}
