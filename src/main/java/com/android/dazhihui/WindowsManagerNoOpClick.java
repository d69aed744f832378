/*
 * Dialog button listener that does nothing; on an AlertDialog button, the click still closes the
 * dialog by default.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerNoOpClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerNoOpClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
