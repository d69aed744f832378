/*
 * Row view cache for TopicStockAdapter, keeping its four text views so recycled rows skip
 * findViewById lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class TopicStockHolder {
    final TopicStockAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView changeView;
    TextView changeAmountView;

    TopicStockHolder(TopicStockAdapter adapter) {
        this.adapter = adapter;
    }
}
