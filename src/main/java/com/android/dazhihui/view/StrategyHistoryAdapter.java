/*
 * Serves exactly five rows, each a freshly inflated or recycled strategy_history_group_header with
 * no data bound to it. getItem returns null and every item id is 0.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnero.ydzq.R;

final class StrategyHistoryAdapter extends BaseAdapter {

    final StrategyHistoryScreen screen;

    StrategyHistoryAdapter(StrategyHistoryScreen screen) {
        this.screen = screen;
    }

    @Override
    public final int getCount() {
        // The row count is a constant and does not depend on any data on the screen.
        return 5;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int posotion, View convertView, ViewGroup parent) {
        StrategyHistoryViewHolder holder;
        // A new row is inflated once and tagged with a holder that caches no views; a recycled row
        // is returned as it is, since nothing is bound.
        if (convertView == null) {
            holder = new StrategyHistoryViewHolder(this);
            convertView = LayoutInflater.from(this.screen).inflate(R.layout
                    .strategy_history_group_header, null);

            convertView.setTag(holder);
        } else {
            holder = (StrategyHistoryViewHolder) convertView.getTag();
        }

        return convertView;
    }
}
