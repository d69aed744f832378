/*
 * Forwards one key press in a bullet dialog to the screen's dialog-button handler with code 0.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BulletBackKeyListener implements DialogInterface.OnKeyListener {
    BulletBackKeyListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // Reacts only to the key-down event (action 0) whose key code equals the char value of
        // 'T', so the matching key-up is ignored.
        if (keyEvent.getAction() == 0 && n == 'T') {
            this.screen.onDialogButton(0);
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }

    final BulletScreen screen;
}
