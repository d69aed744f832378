package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Handles a dialog button by calling initViews on TradeLoginSingleSpec. Unlike this screen's exit
 * handlers, it neither cancels the request nor finishes the activity.
 */
final class TradeLoginSingleSpecOkListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecOkListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.spec.initViews();
    }
}
