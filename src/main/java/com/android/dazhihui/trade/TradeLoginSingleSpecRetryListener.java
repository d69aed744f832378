package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Handles a dialog button by passing the owning screen to the static
 * TradeLoginSingleSpec.retryLogin, ignoring which button was pressed.
 */
final class TradeLoginSingleSpecRetryListener implements DialogInterface.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecRetryListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TradeLoginSingleSpec.retryLogin(this.spec);
    }
}
