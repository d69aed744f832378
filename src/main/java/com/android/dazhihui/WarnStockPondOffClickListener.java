/*
 * Turns the stock pond warning setting off, storing 0 in AppGlobals and under STOCKPOND_WARN, then
 * finishes the WarnActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.StockPondScreen;

final class WarnStockPondOffClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnStockPondOffClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.stockPondWarn = 0;
        RmsAdapter rms = new RmsAdapter(this.activity);
        rms.putInt("STOCKPOND_WARN", AppGlobals.stockPondWarn);
        rms.close();
        // The source screen is closed only when it is a StockPondScreen; any other source screen
        // stays open.
        if(WarnActivity.sourceScreen instanceof StockPondScreen) {
            WarnActivity.sourceScreen.finish();
        }

        this.activity.finish();
    }
}
