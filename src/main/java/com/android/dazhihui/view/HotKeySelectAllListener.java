/*
 * Uses the button's own label as its state. When the label is "全选", it checks every hot key and
 * switches the label to "反选". With any other label, it inverts every check and switches the label
 * back to "全选". The list is redrawn in both cases.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Button;

final class HotKeySelectAllListener implements View.OnClickListener {
    final HotKeySettingScreen screen;
    final Button selectAllButton;

    HotKeySelectAllListener(HotKeySettingScreen hotKeySettingScreen, Button button) {
        this.screen = hotKeySettingScreen;
        this.selectAllButton = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.selectAllButton.getText().toString().equals("全选")) {
            this.screen.hotkeyAdapter.selectAll();
            this.selectAllButton.setText("反选");
        } else {
            this.screen.hotkeyAdapter.invertSelection();
            this.selectAllButton.setText("全选");
        }
        this.screen.hotkeyAdapter.notifyDataSetChanged();
    }
}
