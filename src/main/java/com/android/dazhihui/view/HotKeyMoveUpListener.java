/*
 * Moves a hot key one row up. It finds the row's current index from the checkbox text and stores
 * it as the screen's selectedIndex. It then has the adapter swap the row with the one above and
 * redraws the list so the new order shows.
 */
package com.android.dazhihui.view;

import android.view.View;

final class HotKeyMoveUpListener implements View.OnClickListener {
    final HotKeySettingAdapter adapter;
    final HotKeyItemHolder holder;

    HotKeyMoveUpListener(HotKeySettingAdapter hotKeySettingAdapter, HotKeyItemHolder hotKeyItemHolder) {
        this.adapter = hotKeySettingAdapter;
        this.holder = hotKeyItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.screen.selectedIndex = this.adapter.indexOf(this.holder.checkBox.getText().toString());
        this.adapter.moveUp(this.adapter.screen.selectedIndex);
        this.adapter.notifyDataSetChanged();
    }
}
