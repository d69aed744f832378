package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.RandomUtil;

/**
 * Handles the TradeLoginSingleSpec login button. An empty password shows error 0. The typed code
 * is checked only when the selected verifyMethodCodes entry is "b".
 */
final class TradeLoginSingleSpecSubmitListener implements View.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecSubmitListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(View v) {
        if (this.spec.passwordInput.getText().toString().length() == 0) {
            this.spec.showLoginError(0);
        } else if (this.spec.verifyMethodCodes == null || this.spec.verifyMethodCodes.length <= 0
                || !this.spec.verifyMethodCodes[this.spec.verifyMethodSpinner.getSelectedItemPosition()].equals("b")
                || String.valueOf(this.spec.loginMode2).equals(this.spec.verifyCodeInput.getText().toString())) {
            // This is the passing case: showLoginError(1) runs, then the client number is copied
            // and submitSpecLogin is called. Unlike the single-common screen, an empty client
            // number is not rejected.
            this.spec.showLoginError(1);
            this.spec.overrideClientNo = this.spec.clientNoInput.getText().toString();
            TradeLoginSingleSpec.submitSpecLogin(this.spec);
        } else {
            // Wrong verification code: show a new one
            this.spec.loginMode2 = new RandomUtil().randomCode();
            // The new code goes into both loginMode2 and helpLink, so the next attempt must match
            // the value now shown.
            this.spec.helpLink.setText(String.valueOf(this.spec.loginMode2));
            this.spec.showLoginError(2);
        }
    }
}
