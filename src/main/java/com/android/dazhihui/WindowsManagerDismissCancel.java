/*
 * Cancel listener that calls manager.dismissDialog with the dialog id fixed at construction, so
 * cancelling goes through the activity's dialog handling.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerDismissCancel implements DialogInterface.OnCancelListener {
    final WindowsManager manager;
    final int dialogId;

    WindowsManagerDismissCancel(WindowsManager manager, int dialogId) {
        this.manager = manager;
        this.dialogId = dialogId;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        manager.dismissDialog(dialogId);
    }
}
