/*
 * Caches the thumbnail, title, topic text and rating bar of one morning post row so a recycled row
 * is refilled without repeated lookups.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class MorningPostViewHolder {
    final MorningPostListAdapter adapter;
    ImageView thumbnail;
    TextView titleView;
    TextView topicalView;
    RatingBar ratingBar;

    MorningPostViewHolder(MorningPostListAdapter morningPostListAdapter) {
        this.adapter = morningPostListAdapter;
    }
}
