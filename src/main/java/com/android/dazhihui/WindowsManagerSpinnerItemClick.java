/*
 * List item listener that passes the clicked position to manager.onScrolled, then cancels
 * manager.alertDialog, which fires that dialog's cancel listener if it has one.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class WindowsManagerSpinnerItemClick implements AdapterView.OnItemClickListener {
    final WindowsManager manager;

    WindowsManagerSpinnerItemClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = manager.lastTitle;
        manager.onScrolled(position);
        manager.alertDialog.cancel();
    }
}
