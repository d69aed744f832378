/*
 * Handles cancellation of a dialog by asking the owning WindowsManager to dismiss the dialog whose
 * id was captured at construction, so that id must match the dialog shown.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager manager;
    final int dialogId;

    DialogDismissCancelListener(WindowsManager manager, int i) {
        super();
        this.manager = manager;
        this.dialogId = i;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.manager.dismissDialog(this.dialogId);
    }
}
