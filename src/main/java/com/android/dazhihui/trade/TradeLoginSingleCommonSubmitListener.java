package com.android.dazhihui.trade;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Handles the TradeLoginSingleCommon login button. An empty account number or password shows
 * message 0 and stops. Otherwise it shows message 6, hides the soft keyboard and submits the
 * login.
 */
final class TradeLoginSingleCommonSubmitListener implements View.OnClickListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonSubmitListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onClick(View v) {
        if (this.common.accountNumberInput.getText().toString().length() == 0
                || this.common.passwordInput.getText().toString().length() == 0) {
            this.common.showMessage(0);
            return;
        }
        this.common.showMessage(6);
        // altAccount is copied before submitLogin is called, so the value is already in place when
        // that call runs.
        this.common.altAccount = this.common.accountNumberInput.getText().toString();
        ((InputMethodManager) this.common.getSystemService("input_method"))
                .hideSoftInputFromWindow(this.common.passwordInput.getWindowToken(), 0);
        TradeLoginSingleCommon.submitLogin(this.common);
    }
}
