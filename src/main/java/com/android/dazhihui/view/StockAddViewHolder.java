/*
 * Caches the views of one stock row, found once when the row is inflated and reused by
 * StockAddMineAdapter.getView whenever the row view is recycled.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StockAddViewHolder {
    final StockAddMineAdapter adapter;
    Button deleteButton;
    LinearLayout actionLayout;
    TextView nameView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    TextView valueView;

    public StockAddViewHolder(StockAddMineAdapter arg1) {
        super();
        this.adapter = arg1;
    }
}
