/*
 * View click listener that calls manager.dismissDialog with the dialog id fixed when the listener
 * was created.
 */
package com.android.dazhihui;

import android.view.View;

final class WindowsManagerDismissClick implements View.OnClickListener {
    final WindowsManager manager;
    final int dialogId;

    WindowsManagerDismissClick(WindowsManager manager, int dialogId) {
        this.manager = manager;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(View v) {
        manager.dismissDialog(dialogId);
    }
}
