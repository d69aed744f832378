package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles a dialog button click for TradeLoginCenter, ignoring whichButton. It cancels the
 * center's request through TradeRequest.cancelRequest before calling finish on the activity.
 */
final class TradeLoginCenterExitListener implements DialogInterface.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterExitListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        TradeRequest.cancelRequest(this.center);
        this.center.finish();
    }
}
