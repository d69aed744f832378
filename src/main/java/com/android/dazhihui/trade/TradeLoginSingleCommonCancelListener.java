package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * When a TradeLoginSingleCommon dialog is cancelled, this cancels that screen's trade request
 * through TradeRequest.cancelRequest. It then finishes the activity.
 */
final class TradeLoginSingleCommonCancelListener implements DialogInterface.OnCancelListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonCancelListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.common);
        this.common.finish();
    }
}
