/*
 * On cancel, finishes the WindowsManager only when the captured dialog id is 1100; for any other
 * id, cancelling does nothing here.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ScreenExitCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager manager;
    final int dialogId;

    ScreenExitCancelListener(WindowsManager manager, int i) {
        super();
        this.manager = manager;
        this.dialogId = i;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(this.dialogId == 1100) {
            this.manager.finish();
        }
    }
}
