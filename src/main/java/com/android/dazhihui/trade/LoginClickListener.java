/*
 * On a click, checks TradeLogin's account and password fields. If either is empty, it shows
 * message 0 and stops; otherwise it shows message 1 before sendLoginRequest sends the login.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * Sends the login once account and password are both filled in.
 */
final class LoginClickListener implements View.OnClickListener {
    final TradeLogin login;

    LoginClickListener(TradeLogin tradeLogin) {
        this.login = tradeLogin;
    }

    public final void onClick(View v) {
        if (this.login.accountInput.getText().toString().length() == 0
                || this.login.passwordInput.getText().toString().length() == 0) {
            this.login.showLoginMessage(0);
            return;
        }
        this.login.showLoginMessage(1);
        TradeLogin.sendLoginRequest(this.login);
    }
}
