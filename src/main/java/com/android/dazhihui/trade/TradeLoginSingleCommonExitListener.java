package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles a dialog button for TradeLoginSingleCommon, ignoring whichButton. It cancels the
 * screen's request through TradeRequest.cancelRequest before calling finish.
 */
final class TradeLoginSingleCommonExitListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonExitListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        TradeRequest.cancelRequest(this.common);
        this.common.finish();
    }
}
