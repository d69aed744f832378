package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Handles a TradeMenu dialog button, ignoring which one was pressed. It sets TradeRequest.loggedIn
 * to false, logs out through the TradeManager singleton, clears the TradeRequest session and
 * finishes the menu.
 */
final class TradeMenuLogoutListener implements DialogInterface.OnClickListener {
    final TradeMenu menu;

    TradeMenuLogoutListener(TradeMenu tradeMenu) {
        this.menu = tradeMenu;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeRequest.loggedIn = false;
        TradeManager.getInstance().logout();
        TradeRequest.clearSession();
        this.menu.finish();
    }
}
