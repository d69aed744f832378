/*
 * Reports cancellation of a bullet dialog, for example by the back key, to the screen as dialog
 * button 0.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletCancelListener implements DialogInterface.OnCancelListener {
    BulletCancelListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.screen.onDialogButton(0);
    }

    final BulletScreen screen;
}
