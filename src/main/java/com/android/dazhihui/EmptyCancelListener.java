/*
 * Cancel handler that holds a WindowsManager reference but takes no action, so cancelling the
 * dialog triggers nothing further here.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager manager;

    EmptyCancelListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
