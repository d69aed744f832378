/*
 * Caches the icon, title, badge text and badge layout of one SelectableIconAdapter cell and is
 * stored as the cell's tag.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectableIconHolder {
    final SelectableIconAdapter adapter;
    TextView badgeText;
    ImageView icon;
    LinearLayout layout;
    TextView label;

    SelectableIconHolder(SelectableIconAdapter adapter) {
        this.adapter = adapter;
    }
}
