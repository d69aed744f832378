package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Despite its name, this is a cancel handler, with the same effect as
 * TradeLoginSingleCommonCancelListener. It cancels the screen's request, then finishes
 * TradeLoginSingleCommon.
 */
final class TradeLoginSingleCommonDismissListener implements DialogInterface.OnCancelListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonDismissListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onCancel(DialogInterface dialog) {
        TradeRequest.cancelRequest(this.common);
        this.common.finish();
    }
}
