package com.android.dazhihui.trade;

import android.view.View;

/**
 * Handles a click by opening the RemoveAccount screen with openScreen. It then finishes
 * TradeLoginCenter.
 */
final class TradeLoginCenterRemoveListener implements View.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterRemoveListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(View v) {
        this.center.openScreen(RemoveAccount.class);
        this.center.finish();
    }
}
