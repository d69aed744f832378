/*
 * Dialog button listener that resets AppGlobals.stockInfoIndex to -1 on any button press,
 * whichever button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerClickResetSelection implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerClickResetSelection(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppGlobals.stockInfoIndex = -1;
    }
}
