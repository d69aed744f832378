package com.android.dazhihui.trade;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.dazhihui.util.RandomUtil;

/**
 * Handles the TradeLoginCenter login button. It requires a selected account and a non-empty
 * password. It then checks the typed verification code only when the selected verifyTypeCodes
 * entry is "b".
 */
final class TradeLoginCenterSubmitListener implements View.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterSubmitListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(View v) {
        // getSelectedItemPosition returns -1 when the account spinner has nothing selected, and
        // that counts as missing input, just like an empty password.
        if (this.center.accountSpinner.getSelectedItemPosition() < 0 || this.center.passwordEntry.getText().toString().length() == 0) {
            this.center.showToast(0);
        } else if (this.center.verifyTypeCodes == null || this.center.verifyTypeCodes.length <= 0
                || !this.center.verifyTypeCodes[this.center.verifyTypeSpinner.getSelectedItemPosition()].equals("b")
                || String.valueOf(this.center.spinnerIndex).equals(this.center.verifyCodeEntry.getText().toString())) {
            // This branch runs when no code check applies or the entry matches exactly. For
            // example, a stored spinnerIndex of 4821 passes only for the text "4821".
            this.center.showToast(6);
            ((InputMethodManager) this.center.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.center.passwordEntry.getWindowToken(), 0);
            this.center.connectTradeServer();
        } else {
            // Wrong verification code: show a new one
            this.center.spinnerIndex = new RandomUtil().randomCode();
            this.center.tipView.setText(String.valueOf(this.center.spinnerIndex));
            this.center.showToast(2);
        }
    }
}
