/*
 * Forwards one key press in a bullet dialog to the screen's dialog-button handler with code 1.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BulletMenuKeyListener implements DialogInterface.OnKeyListener {
    BulletMenuKeyListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // Only the key-down event (action 0) whose key code equals the char value of 'T' triggers
        // the call, so the key-up is ignored.
        if (keyEvent.getAction() == 0 && n == 'T') {
            this.screen.onDialogButton(1);
        }
        // Returning false keeps the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }

    final BulletScreen screen;
}
