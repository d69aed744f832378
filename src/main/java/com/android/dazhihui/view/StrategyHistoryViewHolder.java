/*
 * Per-row tag for the history adapter; it keeps only a reference to that adapter.
 */
package com.android.dazhihui.view;

final class StrategyHistoryViewHolder {

    final StrategyHistoryAdapter adapter;

    StrategyHistoryViewHolder(StrategyHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
