/*
 * Dialog button handler that removes the row at screen.selectedIndex, the index
 * StockAddItemClickListener stores; indexes past the end are ignored by removeAt.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddDeleteListener implements DialogInterface.OnClickListener {
    final StockAddMineListScreen screen;

    StockAddDeleteListener(StockAddMineListScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(DialogInterface arg2, int arg3) {
        this.screen.adapter.removeAt(this.screen.selectedIndex);
    }
}
