/*
 * Dialog button listener that, if AppGlobals.userName is null or empty, shows string 2131296398;
 * otherwise it sets manager.loginMode to 1 and passes it to sendCancelOrder.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerPositiveClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerPositiveClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AppGlobals.userName == null || AppGlobals.userName.length() == 0) {
            manager.showMessage(manager.getString(2131296398));
        } else {
            // The mode is stored on the manager before the call, so it stays recorded there after
            // the request.
            manager.loginMode = 1;
            manager.sendCancelOrder(manager.loginMode);
        }
    }
}
