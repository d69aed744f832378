/*
 * Caches the checkbox and the up and down arrow views of one hot key row. It is stored as the row
 * view's tag, so rebinding skips findViewById.
 */
package com.android.dazhihui.view;

import android.widget.CheckBox;
import android.widget.ImageView;

final class HotKeyItemHolder {
    final HotKeySettingAdapter adapter;
    CheckBox checkBox;
    ImageView downButton;
    ImageView upButton;

    HotKeyItemHolder(HotKeySettingAdapter hotKeySettingAdapter) {
        this.adapter = hotKeySettingAdapter;
    }
}
