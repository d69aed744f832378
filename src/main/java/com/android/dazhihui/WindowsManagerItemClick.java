/*
 * List item listener that passes the clicked position to manager.onPageChanged, then dismisses
 * manager.popupWindow, which it uses without a null check.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class WindowsManagerItemClick implements AdapterView.OnItemClickListener {
    final WindowsManager manager;

    WindowsManagerItemClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        manager.onPageChanged(position);
        manager.popupWindow.dismiss();
    }
}
