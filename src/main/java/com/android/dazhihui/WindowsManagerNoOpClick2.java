/*
 * Dialog button listener with no action; on an AlertDialog button, the default dismissal still
 * closes the dialog.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerNoOpClick2 implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerNoOpClick2(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
