/*
 * Cancel listener that resets AppGlobals.stockInfoIndex to -1 whenever its dialog is cancelled,
 * whatever the dialog showed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerCancelResetSelection implements DialogInterface.OnCancelListener {
    final WindowsManager manager;

    WindowsManagerCancelResetSelection(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppGlobals.stockInfoIndex = -1;
    }
}
