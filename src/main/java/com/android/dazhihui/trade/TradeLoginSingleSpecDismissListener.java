package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Despite its name, this is a cancel handler, with the same effect as
 * TradeLoginSingleSpecCancelListener. It cancels the screen's request, then finishes
 * TradeLoginSingleSpec.
 */
final class TradeLoginSingleSpecDismissListener implements DialogInterface.OnCancelListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecDismissListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.spec);
        this.spec.finish();
    }
}
