/*
 * Dialog button listener that finishes the WindowsManager activity only when it was built with
 * request code 1106; any other code makes the click do nothing.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerClickFinish implements DialogInterface.OnClickListener {
    final WindowsManager manager;
    final int requestCode;

    WindowsManagerClickFinish(WindowsManager manager, int requestCode) {
        this.manager = manager;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (requestCode == 1106) {
            manager.finish();
        }
    }
}
