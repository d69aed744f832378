/*
 * Caches the icon and label views of one ImageLabelAdapter row and is stored as the row's tag.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageLabelHolder {
    final ImageLabelAdapter adapter;
    ImageView icon;
    TextView label;

    ImageLabelHolder(ImageLabelAdapter adapter) {
        this.adapter = adapter;
    }
}
