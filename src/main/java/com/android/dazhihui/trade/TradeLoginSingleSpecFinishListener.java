package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles a dialog button for TradeLoginSingleSpec, ignoring whichButton. It cancels the screen's
 * request through TradeRequest.cancelRequest before calling finish.
 */
final class TradeLoginSingleSpecFinishListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecFinishListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        TradeRequest.cancelRequest(this.spec);
        this.spec.finish();
    }
}
