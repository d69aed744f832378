/*
 * Holds four text views for one DeepResearch row: title, subtitle, value and rate.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class DeepResearchViewHolder {
    DeepResearchViewHolder(DeepResearch deepResearch) {
        this.research = deepResearch;
    }

    final DeepResearch research;
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
    TextView rateView;
}
