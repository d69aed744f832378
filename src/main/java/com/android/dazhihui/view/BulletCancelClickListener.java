/*
 * Reports any button click on a bullet dialog to the screen as dialog button 0, whichever button
 * was pressed.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletCancelClickListener implements DialogInterface.OnClickListener {
    BulletCancelClickListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.screen.onDialogButton(0);
    }

    final BulletScreen screen;
}
