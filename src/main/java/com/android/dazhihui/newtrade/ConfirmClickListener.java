/*
 * Login-button handler of Accountlogin. It only opens TradeLoginCenter through openScreen and
 * passes no extras.
 */
package com.android.dazhihui.newtrade;

import android.view.View;

import com.android.dazhihui.trade.TradeLoginCenter;

/**
 * The login button opens the trade login, where broker, account and password are entered.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final Accountlogin accountlogin;

    ConfirmClickListener(Accountlogin accountlogin) {
        this.accountlogin = accountlogin;
    }

    @Override
    public final void onClick(View v) {
        accountlogin.openScreen(TradeLoginCenter.class);
    }
}
