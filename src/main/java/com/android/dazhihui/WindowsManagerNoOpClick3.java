/*
 * Dialog button listener that takes no action; on an AlertDialog button, the dialog still closes
 * after the press.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerNoOpClick3 implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerNoOpClick3(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
