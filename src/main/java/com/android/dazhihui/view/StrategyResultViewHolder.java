/*
 * Holds a strategy row's name view, tagged onto the row by StrategyResultAdapter.getView so
 * recycled rows reuse it.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class StrategyResultViewHolder {

    final StrategyResultAdapter adapter;

    TextView nameView;

    StrategyResultViewHolder(StrategyResultAdapter adapter) {
        this.adapter = adapter;
    }
}
