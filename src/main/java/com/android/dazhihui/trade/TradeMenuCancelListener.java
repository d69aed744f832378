package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Handles a dialog button for TradeMenu with an empty onClick, so pressing that button runs no
 * extra code.
 */
final class TradeMenuCancelListener implements DialogInterface.OnClickListener {
    final TradeMenu menu;

    TradeMenuCancelListener(TradeMenu tradeMenu) {
        this.menu = tradeMenu;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
