/*
 * Cancel listener that finishes the WindowsManager activity only when it was built with request
 * code 1106; with any other code, cancelling does nothing.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerCancelFinish implements DialogInterface.OnCancelListener {
    final WindowsManager manager;
    final int requestCode;

    WindowsManagerCancelFinish(WindowsManager manager, int requestCode) {
        this.manager = manager;
        this.requestCode = requestCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (requestCode == 1106) {
            manager.finish();
        }
    }
}
