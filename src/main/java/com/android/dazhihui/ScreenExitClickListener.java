/*
 * Any button click finishes the WindowsManager when this listener was built for dialog 1100 and is
 * ignored for every other dialog id.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ScreenExitClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;
    final int dialogId;

    ScreenExitClickListener(WindowsManager manager, int i) {
        super();
        this.manager = manager;
        this.dialogId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.dialogId == 1100) {
            this.manager.finish();
        }
    }
}
