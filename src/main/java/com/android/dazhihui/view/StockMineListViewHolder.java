/*
 * Holds the title and detail TextViews of one inflated row, plus its adapter, so a recycled row
 * needs no findViewById.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class StockMineListViewHolder {

    final StockMineListAdapter adapter;

    TextView titleView;

    TextView detailView;

    StockMineListViewHolder(StockMineListAdapter adapter) {
        this.adapter = adapter;
    }

}
