/*
 * Caches the title and value TextViews of one settings row; the byte constructor ignores its byte
 * and delegates to the private one.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class SettingViewHolder {
    final SettingPageAdapter adapter;
    TextView title;
    TextView value;

    private SettingViewHolder(SettingPageAdapter arg1) {
        super();
        this.adapter = arg1;
    }

    SettingViewHolder(SettingPageAdapter arg1, byte arg2) {
        this(arg1);
    }
}
