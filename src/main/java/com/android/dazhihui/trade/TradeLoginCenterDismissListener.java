package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Despite its name, this is a cancel handler, with the same effect as
 * TradeLoginCenterCancelListener. It cancels the center's trade request, then finishes
 * TradeLoginCenter.
 */
final class TradeLoginCenterDismissListener implements DialogInterface.OnCancelListener {
    final TradeLoginCenter center;

    TradeLoginCenterDismissListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.center);
        this.center.finish();
    }
}
