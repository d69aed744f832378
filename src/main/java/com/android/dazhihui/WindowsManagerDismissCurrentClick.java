/*
 * View click listener that reads manager.dialogId at click time, not at creation, and dismisses
 * that dialog.
 */
package com.android.dazhihui;

import android.view.View;

final class WindowsManagerDismissCurrentClick implements View.OnClickListener {
    final WindowsManager manager;

    WindowsManagerDismissCurrentClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        manager.dismissDialog(manager.dialogId);
    }
}
