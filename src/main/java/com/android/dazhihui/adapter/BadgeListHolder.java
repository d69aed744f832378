/*
 * Caches the label, icon and badge views of one BadgeListAdapter row, so they are looked up once
 * per inflated row.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BadgeListHolder {
    final BadgeListAdapter adapter;
    ImageView badgeIcon;
    ImageView icon;
    TextView label;

    BadgeListHolder(BadgeListAdapter adapter) {
        this.adapter = adapter;
    }
}
