/*
 * Positive-button handler of the dial question. It passes the screen to
 * CallTradeScreen.callSelectedNumber, which does the dialing.
 */
package com.android.dazhihui.newtrade;

import android.content.DialogInterface;

/**
 * Confirming the question dials the selected number.
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallTradeScreen screen;

    CallConfirmListener(CallTradeScreen callTradeScreen) {
        this.screen = callTradeScreen;
    }

    public final void onClick(DialogInterface dialog, int which) {
        CallTradeScreen.callSelectedNumber(this.screen);
    }
}
