package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles any button of a TradeLoginSingleSpec dialog, ignoring which. It cancels the screen's
 * request through TradeRequest.cancelRequest and then finishes the activity.
 */
final class TradeLoginSingleSpecExitListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecExitListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeRequest.cancelRequest(this.spec);
        this.spec.finish();
    }
}
