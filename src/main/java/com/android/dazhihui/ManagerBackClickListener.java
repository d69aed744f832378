/*
 * Dialog button handler that keeps a WindowsManager reference but does nothing on click, leaving
 * any closing to the dialog itself.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ManagerBackClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    ManagerBackClickListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
