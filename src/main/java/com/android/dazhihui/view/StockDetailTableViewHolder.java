/*
 * Holds the three cell TextViews of one table row, so recycled rows skip the findViewById lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class StockDetailTableViewHolder {
    final StockDetailTableAdapter adapter;
    TextView changeView;
    TextView nameView;
    TextView priceView;

    StockDetailTableViewHolder(StockDetailTableAdapter arg1) {
        super();
        this.adapter = arg1;
    }
}
