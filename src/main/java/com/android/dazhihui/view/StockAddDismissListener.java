/*
 * Dialog button handler for StockAddMineListScreen; its onClick is empty, so a press only
 * dismisses the dialog.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddDismissListener implements DialogInterface.OnClickListener {
    final StockAddMineListScreen screen;

    StockAddDismissListener(StockAddMineListScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(DialogInterface arg1, int arg2) {
    }
}
