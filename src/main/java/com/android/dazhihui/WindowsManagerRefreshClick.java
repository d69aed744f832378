/*
 * Dialog button listener that calls manager.allowBackPress(true) on any button, ignoring which one
 * was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerRefreshClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerRefreshClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.allowBackPress(true);
    }
}
