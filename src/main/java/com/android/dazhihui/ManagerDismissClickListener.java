/*
 * Dialog button handler that stores the WindowsManager passed in and ignores every click, whatever
 * button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ManagerDismissClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    ManagerDismissClickListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
