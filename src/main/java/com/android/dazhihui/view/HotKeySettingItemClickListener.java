/*
 * Records the position of a tapped hot key row as the screen's selectedIndex, the same field the
 * check and move listeners update. It changes no data and does not redraw the list.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class HotKeySettingItemClickListener implements AdapterView.OnItemClickListener {
    final HotKeySettingScreen screen;

    HotKeySettingItemClickListener(HotKeySettingScreen hotKeySettingScreen) {
        this.screen = hotKeySettingScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        this.screen.selectedIndex = which;
    }
}
