/*
 * Keeps the title and detail TextViews of one inflated row, plus its adapter, so a recycled row
 * skips findViewById.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class StockMineOldViewHolder {

    final StockMineOldListAdapter adapter;

    TextView titleView;

    TextView detailView;

    StockMineOldViewHolder(StockMineOldListAdapter adapter) {
        this.adapter = adapter;
    }
}
