/*
 * Dialog button handler that reports auto refresh as switched on to the WindowsManager, whichever
 * button index was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ManagerRefreshClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    ManagerRefreshClickListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.manager.onAutoRefreshChanged(true);
    }
}
