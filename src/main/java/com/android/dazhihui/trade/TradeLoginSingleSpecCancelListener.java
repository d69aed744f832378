package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * When a TradeLoginSingleSpec dialog is cancelled, this cancels the screen's trade request through
 * TradeRequest.cancelRequest. It then finishes the activity.
 */
final class TradeLoginSingleSpecCancelListener implements DialogInterface.OnCancelListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecCancelListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.spec);
        this.spec.finish();
    }
}
