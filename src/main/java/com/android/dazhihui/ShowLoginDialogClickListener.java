/*
 * Chooses which dialog to show on click from login state. With no stored user name it opens dialog
 * 100; with a user name while AppGlobals.isRunning it sets loginMode to 1 and opens dialog 30.
 * Otherwise it opens the captured id plus 6, so id 4 opens dialog 10.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ShowLoginDialogClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;
    final int dialogId;

    ShowLoginDialogClickListener(WindowsManager manager, int i) {
        super();
        this.manager = manager;
        this.dialogId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(AppGlobals.userName != null && AppGlobals.userName.length() != 0) {
            if(AppGlobals.isRunning) {
                this.manager.loginMode = 1;
                this.manager.showDialog(30);
            }
            else {
                this.manager.showDialog(this.dialogId + 6);
            }
        }
        else {
            this.manager.showDialog(100);
        }
    }
}
