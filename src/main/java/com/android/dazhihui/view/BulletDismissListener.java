/*
 * Reports cancellation of a bullet dialog to the screen as dialog button 1, the same code the
 * negative-side listeners pass.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletDismissListener implements DialogInterface.OnCancelListener {
    BulletDismissListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.screen.onDialogButton(1);
    }

    final BulletScreen screen;
}
