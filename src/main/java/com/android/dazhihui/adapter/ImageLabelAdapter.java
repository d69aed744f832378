/*
 * Fills menu items, each an icon above a small label, from parallel arrays of drawable ids and
 * titles. getView inflates or reuses a row, sets its title at 10 sp and an icon scaled by 0.8
 * times AppGlobals.wideScale, and records the row for getLastView. measureItemHeight builds one
 * extra row with the same text and scaling and measures it on its own to report an item's height.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.util.BitmapLoader;

public final class ImageLabelAdapter extends BaseAdapter {
    private Context context;
    private int[] images;
    private LayoutInflater inflater;
    private Resources resources;
    private String[] titles;
    /**
     * Row view most recently returned by getView, or null before the first bind; getLastView hands
     * it out.
     */
    private View lastView;

    public ImageLabelAdapter(Context context, int[] icons, String[] titles) {
        this.images = icons;
        this.titles = titles;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.resources = this.context.getResources();
    }

    public final View getLastView() {
        return this.lastView;
    }

    // Measures the height of one item laid out with sample content.
    public final int measureItemHeight() {
        View view = this.inflater.inflate(R.layout.bottom_menu_item, (ViewGroup) null);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // The inflater gives a view inflated without a parent no layout params, so wrap-content in
        // both directions is assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(-2, -2);
        }
        ImageView icon = (ImageView) view.findViewById(2131493274);
        TextView label = (TextView) view.findViewById(R.id.menu_item_stock_count);
        label.setText("大单动向");
        label.setTextSize(10.0f);
        float scale = 0.8f * AppGlobals.wideScale;
        // Uses the first image with the same scale as getView, so the images array must not be
        // empty.
        icon.setImageBitmap(BitmapLoader.loadScaledBitmap(this.resources, this.images[0], scale, scale));
        // With an unspecified parent spec, a wrap-content or match-parent width is measured
        // without limit, while a fixed width is taken exactly.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        // A positive declared height is used as an exact spec; otherwise the height is left
        // unspecified, so the row reports its natural height.
        int heightSpec = lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The count is the length of the shorter array, so extra icons or titles are ignored; for
        // example, 5 icons and 4 titles give 4 items.
        if (this.images.length <= this.titles.length) {
            return this.images.length;
        }
        return this.titles.length;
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
        // Scale applied to both axes, with no upper cap; for example, a wideScale of 1.25 gives
        // 1.0 and a wideScale of 2 gives 1.6.
        float scale = 0.8f * AppGlobals.wideScale;
        ImageLabelHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.bottom_menu_item, (ViewGroup) null);
            holder = new ImageLabelHolder(this);
            holder.icon = (ImageView) convertView.findViewById(2131493274);
            holder.label = (TextView) convertView.findViewById(R.id.menu_item_stock_count);
            convertView.setTag(holder);
        } else {
            holder = (ImageLabelHolder) convertView.getTag();
        }
        holder.label.setText(this.titles[position]);
        holder.label.setTextSize(10.0f);
        this.lastView = convertView;
        // The icon bitmap is reloaded on every bind, whether the row is new or recycled.
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(this.resources, this.images[position], scale, scale);
        holder.icon.setImageBitmap(bitmap);
        return convertView;
    }
}
