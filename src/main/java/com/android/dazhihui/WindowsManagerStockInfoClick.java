/*
 * Dialog button listener that resets AppGlobals.stockInfoIndex to -1 and opens StockInfoScreen
 * with "stockinfo" set to 2200 and the fixed code "SH600389", whichever button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.view.StockInfoScreen;

final class WindowsManagerStockInfoClick implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    WindowsManagerStockInfoClick(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppGlobals.stockInfoIndex = -1;
        Bundle bundle = new Bundle();
        bundle.putInt("stockinfo", 2200);
        bundle.putString("code", "SH600389");
        manager.openScreenWithExtras(StockInfoScreen.class, bundle);
    }
}
