/*
 * Turns the stock pond warning setting on, storing 1 in AppGlobals and under STOCKPOND_WARN. When
 * the warning came from a SubMenuScreen it then opens StockPondScreen from there, and in every
 * case it finishes the WarnActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.SubMenuScreen;

final class WarnStockPondOnClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnStockPondOnClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.stockPondWarn = 1;
        RmsAdapter rms = new RmsAdapter(this.activity);
        rms.putInt("STOCKPOND_WARN", AppGlobals.stockPondWarn);
        rms.close();
        if(WarnActivity.sourceScreen instanceof SubMenuScreen) {
            WarnActivity.sourceScreen.openScreen(StockPondScreen.class);
        }

        this.activity.finish();
    }
}
