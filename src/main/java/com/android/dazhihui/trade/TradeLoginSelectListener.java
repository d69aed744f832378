package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles TradeLogin's spinner by storing the chosen position in selectedTypeIndex before calling
 * onAccountTypeSelected with it. That order means the field already holds the new index during the
 * call.
 */
final class TradeLoginSelectListener implements AdapterView.OnItemSelectedListener {
    final TradeLogin login;

    TradeLoginSelectListener(TradeLogin tradeLogin) {
        this.login = tradeLogin;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.login.selectedTypeIndex = position;
        this.login.onAccountTypeSelected(this.login.selectedTypeIndex);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
