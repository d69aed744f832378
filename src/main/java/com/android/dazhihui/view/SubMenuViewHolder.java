/*
 * Groups the container, icon, title and badge views of one sub-menu cell together with a reference
 * to the owning screen.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SubMenuViewHolder {

    final SubMenuScreen screen;

    LinearLayout container;

    ImageView iconView;

    TextView titleView;

    TextView badgeView;

    SubMenuViewHolder(SubMenuScreen screen) {
        this.screen = screen;
    }
}
