/*
 * Reports any button click on a bullet dialog to the screen as dialog button 1, whichever button
 * was pressed.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class BulletNegativeListener implements DialogInterface.OnClickListener {
    BulletNegativeListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.screen.onDialogButton(1);
    }

    final BulletScreen screen;
}
