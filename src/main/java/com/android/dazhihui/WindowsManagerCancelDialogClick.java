/*
 * Dialog button listener that cancels its own dialog, which also fires any cancel listener set on
 * that dialog.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerCancelDialogClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerCancelDialogClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
