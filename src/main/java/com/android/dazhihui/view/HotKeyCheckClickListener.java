/*
 * Toggles a hot key's checked flag when its checkbox is tapped. The row is found from the checkbox
 * text through the adapter's indexOf rather than from a stored position, so the index stays
 * correct after rows are reordered. That index also becomes the screen's selectedIndex.
 */
package com.android.dazhihui.view;

import android.view.View;

final class HotKeyCheckClickListener implements View.OnClickListener {
    final HotKeySettingAdapter adapter;
    final HotKeyItemHolder holder;

    HotKeyCheckClickListener(HotKeySettingAdapter hotKeySettingAdapter, HotKeyItemHolder hotKeyItemHolder) {
        this.adapter = hotKeySettingAdapter;
        this.holder = hotKeyItemHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.screen.selectedIndex = this.adapter.indexOf(this.holder.checkBox.getText().toString());
        this.adapter.checked[this.adapter.screen.selectedIndex] = !this.adapter.checked[this.adapter.screen.selectedIndex];
    }
}
