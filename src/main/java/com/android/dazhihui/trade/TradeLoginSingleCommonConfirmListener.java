package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles any button of a TradeLoginSingleCommon dialog, ignoring which. It cancels the screen's
 * trade request through TradeRequest.cancelRequest and then finishes the activity.
 */
final class TradeLoginSingleCommonConfirmListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonConfirmListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeRequest.cancelRequest(this.common);
        this.common.finish();
    }
}
