package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Handles a dialog button for TradeMenuNew with an empty onClick, so pressing that button runs no
 * extra code at all.
 */
final class TradeMenuNewCancelListener implements DialogInterface.OnClickListener {
    final TradeMenuNew menuNew;

    TradeMenuNewCancelListener(TradeMenuNew tradeMenuNew) {
        this.menuNew = tradeMenuNew;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
