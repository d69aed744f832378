package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.newtrade.TradeOutsideScreen;

/**
 * Handles a click by opening TradeOutsideScreen through openScreenWithExtras, with extras screenId
 * 5500 and login1falg 1. It then finishes TradeLoginCenter, so leaving that screen does not return
 * to this login activity.
 */
final class TradeLoginCenterOutsideListener implements View.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterOutsideListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 5500);
        bundle.putInt("login1falg", 1);
        this.center.openScreenWithExtras(TradeOutsideScreen.class, bundle);
        this.center.finish();
    }
}
