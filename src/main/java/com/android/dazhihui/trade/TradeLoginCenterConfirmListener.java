package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles any button of a TradeLoginCenter dialog, ignoring which one was pressed. It cancels the
 * center's trade request through TradeRequest.cancelRequest and then finishes the activity.
 */
final class TradeLoginCenterConfirmListener implements DialogInterface.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterConfirmListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeRequest.cancelRequest(this.center);
        this.center.finish();
    }
}
