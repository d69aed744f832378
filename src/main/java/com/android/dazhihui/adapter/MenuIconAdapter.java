/*
 * Binds menu grid cells from parallel arrays of icon ids and titles; each cell has an icon, a
 * title and a count badge that is hidden by default. getView picks an icon scale from the hosting
 * screen and the mode given at construction, then loads the scaled bitmap. It reuses the cell's
 * MenuViewHolder and applies the shared text color. The badge appears on one cell of the main menu
 * only, driven by AppGlobals counters, and getLastView exposes the cell bound most recently.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.MainMenuScreen;

public final class MenuIconAdapter extends BaseAdapter {
    private Context context;
    private Integer[] icons;
    private LayoutInflater inflater;
    private int mode;
    private String[] titles;
    /**
     * -1 is opaque white; setTextHighlight replaces it with a fixed color that applies to every
     * label.
     */
    private int textColor = -1;
    private View lastView = null;

    public MenuIconAdapter(Context context, int mode, Integer[] icons, String[] titles) {
        this.mode = mode;
        this.icons = icons;
        this.titles = titles;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setTextHighlight() {
        // No rebind is requested here, so the new color shows only on cells bound after this call.
        this.textColor = -168854;
    }

    public final View getLastView() {
        return this.lastView;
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
        float factor = 1.0f;
        // The context must be a WindowsManager, because the cast runs before the instanceof test.
        // Only these two screens scale icons: mode 0 uses 0.8 and mode 1 uses 0.75 times
        // wideScale, capped at 1. For example, a wideScale of 1.5 in mode 0 gives 1.2, which is
        // cut to 1.0, and a wideScale of 1.2 in mode 1 gives 0.9. Any other screen or mode keeps
        // 1.
        if ((WindowsManager) this.context instanceof MainMenuScreen || (WindowsManager) this.context instanceof TradeMenuNew) {
            if (this.mode == 0) {
                factor = 0.8f * AppGlobals.wideScale;
                if (factor > 1.0f) {
                    factor = 1.0f;
                }
            } else if (this.mode == 1) {
                factor = 0.75f * AppGlobals.wideScale;
                if (factor > 1.0f) {
                    factor = 1.0f;
                }
            }
        }
        Bitmap icon = BitmapLoader.loadScaledBitmap(this.context.getResources(), this.icons[position].intValue(), factor, factor);
        MenuViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.gridview_item_layout, (ViewGroup) null);
            holder = new MenuViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_imageview);
            holder.label = (TextView) convertView.findViewById(R.id.menu_item_title);
            holder.badgeText = (TextView) convertView.findViewById(R.id.menu_item_stock_count);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.menu_item_stock_count_layout);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        this.lastView = convertView;
        holder.label.setTextColor(this.textColor);
        // The badge shows only on the main menu, in mode 1, at position 6, and only when
        // AppGlobals.mode plus AppGlobals.state is positive; it displays that sum, so 2 plus 3
        // shows 5. In every other case it is hidden, so a recycled cell drops an old badge.
        if (((WindowsManager) this.context instanceof MainMenuScreen) && this.mode == 1 && position == 6 && AppGlobals.mode + AppGlobals.state > 0) {
            holder.badgeLayout.setVisibility(0);
            holder.badgeText.setText(String.valueOf(AppGlobals.mode + AppGlobals.state));
        } else {
            holder.badgeLayout.setVisibility(8);
        }
        holder.icon.setImageBitmap(icon);
        holder.label.setText(this.titles[position]);
        holder.label.setTextSize(14.0f);
        return convertView;
    }
}
