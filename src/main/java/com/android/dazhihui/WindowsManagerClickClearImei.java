/*
 * Dialog button listener that sets AppGlobals.imei to null on any button press, whichever button
 * it is attached to.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerClickClearImei implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerClickClearImei(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppGlobals.imei = null;
    }
}
