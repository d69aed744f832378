/*
 * Holds the icon and three text views of one list row for PanZhongImageAdapter, tied to the
 * adapter that created it; the byte argument is ignored.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView icon;
    TextView nameView;
    TextView priceView;
    TextView detailView;
    final PanZhongImageAdapter owner;

    ItemViewHolder(PanZhongImageAdapter panZhongImageAdapter, byte b) {
        this(panZhongImageAdapter);
    }

    private ItemViewHolder(PanZhongImageAdapter panZhongImageAdapter) {
        this.owner = panZhongImageAdapter;
    }
}
