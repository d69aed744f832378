/*
 * Button handler with an empty onClick; pressing the button changes no state of the WindowsManager
 * it was built with.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ManagerCloseClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    ManagerCloseClickListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
