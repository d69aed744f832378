/*
 * Opens the minute screen for the selected stock, and first publishes the screen's whole code list
 * and the selected index through AppGlobals.
 */
package com.android.dazhihui.view;

import android.os.Bundle;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.widget.OnIndexSelectedListener;

final class StockMineItemSelectListener implements OnIndexSelectedListener {
    final StockMineListScreen screen;

    StockMineItemSelectListener(StockMineListScreen arg1) {
        super();
        this.screen = arg1;
    }

    @Override
    public final void onIndexSelected(int arg5) {
        // Code and name are read before arg5 is reused as the loop counter below.
        String v0 = this.screen.codeList.get(arg5);
        String v1 = this.screen.nameList.get(arg5);
        AppGlobals.selectedStockIndex = arg5;
        // A new array of the list's size is filled on each selection; with 3 codes and index 1
        // selected, selectedStockIndex is 1 and stockCodeList has length 3.
        AppGlobals.stockCodeList = new String[this.screen.codeList.size()];
        arg5 = 0;
        while(arg5 < this.screen.codeList.size()) {
            AppGlobals.stockCodeList[arg5] = this.screen.codeList.get(arg5);
            ++arg5;
        }

        Bundle v3 = new Bundle();
        v3.putString("code", v0);
        v3.putString("name", v1);
        this.screen.openScreenWithExtras(MinuteScreen.class, v3);
    }
}
