/*
 * Dialog button listener that sets manager.loginMode to 0 and passes it to sendCancelOrder, the
 * mode-0 counterpart of WindowsManagerPositiveClick.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerSetModeClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerSetModeClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.loginMode = 0;
        manager.sendCancelOrder(manager.loginMode);
    }
}
