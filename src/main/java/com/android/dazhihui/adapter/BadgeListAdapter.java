/*
 * Binds a list of TableRowInfo entries to rows that show a title, an icon and an optional badge
 * image. getView reuses a recycled row through the BadgeListHolder kept as its tag. It then
 * decodes the icon from the entry's textColor value and the badge from its textSize value, reading
 * both as drawable resource ids, and sizes each from the global screen width. The list is held by
 * reference, so the caller's list decides the count and the contents.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

import java.util.List;

public final class BadgeListAdapter extends BaseAdapter {
    private Context context;
    private List<TableRowInfo> items;
    private LayoutInflater inflater;

    public BadgeListAdapter(Context context, List<TableRowInfo> itemsInfo) {
        this.items = itemsInfo;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        BadgeListHolder holder;
        // Only a new row is inflated and has its three child views looked up; a recycled row
        // already carries its holder as tag.
        if (convertView == null) {
            holder = new BadgeListHolder(this);
            convertView = this.inflater.inflate(R.layout.gd_list_item_layout, (ViewGroup) null);
            holder.label = (TextView) convertView.findViewById(R.id.textStockName);
            holder.icon = (ImageView) convertView.findViewById(R.id.favicon);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.favbadge);
            convertView.setTag(holder);
        } else {
            holder = (BadgeListHolder) convertView.getTag();
        }
        holder.label.setText(this.items.get(position).title);
        // textColor is read as a drawable resource id, not as a color, and is decoded into a fresh
        // bitmap on every bind.
        int imageResId = this.items.get(position).textColor;
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), imageResId);
        // The icon is scaled to screenWidth px wide with its aspect kept. For example, a 48x32
        // bitmap with screenWidth 72 gives zoom 1.5 and a size of 72x48.
        float zoom = (AppGlobals.screenWidth * 1.0f) / bitmap.getWidth();
        holder.icon.setImageBitmap(bitmap);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (bitmap.getWidth() * zoom), (int) (bitmap.getHeight() * zoom));
        holder.icon.setLayoutParams(layoutParams);
        int resid = this.items.get(position).textSize;
        // A textSize of 0, the int default when setTextSize was never called, hides the badge
        // (GONE). It must be hidden explicitly because a recycled row may still show the badge of
        // an earlier entry.
        if (resid == 0) {
            holder.badgeIcon.setVisibility(8);
        } else {
            holder.badgeIcon.setVisibility(0);
            Bitmap bitmapBadge = BitmapFactory.decodeResource(this.context.getResources(), resid);
            // The badge is scaled by the same rule as the icon, so it also ends up screenWidth px
            // wide with its aspect kept.
            float zoomBadge = (AppGlobals.screenWidth * 1.0f) / bitmapBadge.getWidth();
            holder.badgeIcon.setImageBitmap(bitmapBadge);
            LinearLayout.LayoutParams layoutParamsBadge = new LinearLayout.LayoutParams((int) (bitmapBadge.getWidth() * zoomBadge), (int) (bitmapBadge.getHeight() * zoomBadge));
            holder.badgeIcon.setLayoutParams(layoutParamsBadge);
        }
        return convertView;
    }
}
