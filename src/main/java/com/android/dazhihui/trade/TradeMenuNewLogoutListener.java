package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles a TradeMenuNew dialog button, ignoring which one was pressed. It sets
 * TradeRequest.loggedIn to false, logs out through TradeManager, clears the TradeRequest session
 * and finishes TradeMenuNew, in that order.
 */
final class TradeMenuNewLogoutListener implements DialogInterface.OnClickListener {
    final TradeMenuNew menuNew;

    TradeMenuNewLogoutListener(TradeMenuNew tradeMenuNew) {
        this.menuNew = tradeMenuNew;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeRequest.loggedIn = false;
        TradeManager.getInstance().logout();
        TradeRequest.clearSession();
        this.menuNew.finish();
    }
}
