/*
 * When a TradeLoginCenter dialog is cancelled, this cancels the center's trade request through
 * TradeRequest.cancelRequest. It then closes the center activity with finish.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

final class TradeLoginCenterCancelListener implements DialogInterface.OnCancelListener {
    final TradeLoginCenter center;

    TradeLoginCenterCancelListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.center);
        this.center.finish();
    }
}
