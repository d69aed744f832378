/*
 * Keeps the screen's selectedIndex in step with the list's selection by storing each newly
 * selected position. When the selection is cleared, the last stored index is left in place.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class HotKeySettingSelectListener implements AdapterView.OnItemSelectedListener {
    final HotKeySettingScreen screen;

    HotKeySettingSelectListener(HotKeySettingScreen hotKeySettingScreen) {
        this.screen = hotKeySettingScreen;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
        this.screen.selectedIndex = which;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
