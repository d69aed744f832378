/*
 * Negative-button handler of CallTradeScreen's dial question. It dismisses the dialog and leaves
 * the current broker in AppGlobals as it was.
 */
package com.android.dazhihui.newtrade;

import android.content.DialogInterface;

/**
 * Cancelling only closes the question; nothing is dialed.
 */
final class CallCancelListener implements DialogInterface.OnClickListener {
    final CallTradeScreen screen;

    CallCancelListener(CallTradeScreen callTradeScreen) {
        this.screen = callTradeScreen;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
