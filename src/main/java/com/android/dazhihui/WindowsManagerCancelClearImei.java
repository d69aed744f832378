/*
 * Cancel listener for a WindowsManager dialog; cancelling that dialog in any way sets
 * AppGlobals.imei to null.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerCancelClearImei implements DialogInterface.OnCancelListener {
    final WindowsManager manager;

    WindowsManagerCancelClearImei(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppGlobals.imei = null;
    }
}
