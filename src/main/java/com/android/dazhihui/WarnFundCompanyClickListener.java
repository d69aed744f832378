/*
 * Opens FundCompanyTable through BitmapLoader.startScreen from the WarnActivity, then finishes the
 * WarnActivity, whichever button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.FundCompanyTable;
import com.android.dazhihui.util.BitmapLoader;

final class WarnFundCompanyClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnFundCompanyClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BitmapLoader.startScreen(this.activity, FundCompanyTable.class);
        this.activity.finish();
    }
}
