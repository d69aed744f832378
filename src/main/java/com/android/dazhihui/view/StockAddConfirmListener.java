/*
 * Dialog button handler that empties both the code list and the name list of
 * StockAddMineListScreen through its adapter, which then refreshes the list.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddConfirmListener implements DialogInterface.OnClickListener {
    final StockAddMineListScreen screen;

    StockAddConfirmListener(StockAddMineListScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(DialogInterface arg2, int arg3) {
        this.screen.adapter.clear();
    }
}
