/*
 * Caches the icon, title, badge text and badge container of one MenuIconAdapter cell and is kept
 * as the cell's tag.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuViewHolder {
    final MenuIconAdapter adapter;
    ImageView icon;
    LinearLayout badgeLayout;
    TextView badgeText;
    TextView label;

    MenuViewHolder(MenuIconAdapter adapter) {
        this.adapter = adapter;
    }
}
