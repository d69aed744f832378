package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Handles spinner selections by setting TradeLoginCenter.brokerChanged to true for any non-null
 * item view. Position is ignored, and this handler only ever sets the flag, never clears it.
 */
final class TradeLoginCenterUpdateListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginCenter center;

    TradeLoginCenterUpdateListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (((TextView) view) != null) {
            this.center.brokerChanged = true;
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
