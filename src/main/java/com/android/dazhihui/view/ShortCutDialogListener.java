/*
 * Dialog button handler for ShortCutSettingScreen; onClick is empty, so a press only closes the
 * dialog.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class ShortCutDialogListener implements DialogInterface.OnClickListener {
    final ShortCutSettingScreen screen;

    ShortCutDialogListener(ShortCutSettingScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(DialogInterface arg1, int arg2) {
    }
}
