/*
 * Button handler for the row-7 alert built in SettingItemClickListener; onClick takes no action,
 * so a press only closes the dialog.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class SettingDialogListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener listener;

    SettingDialogListener(SettingItemClickListener arg1) {
        super();
        this.listener = arg1;
    }

    public final void onClick(DialogInterface arg1, int arg2) {
    }
}
