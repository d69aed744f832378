package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Handles a dialog button by emptying clientNoInput and passwordInput on TradeLoginSingleSpec. It
 * neither finishes the activity nor calls TradeRequest.
 */
final class TradeLoginSingleSpecClearListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecClearListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.spec.clientNoInput.setText("");
        this.spec.passwordInput.setText("");
    }
}
