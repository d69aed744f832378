/*
 * Register-button handler of Accountlogin. It opens RegisteredAuthentication through openScreen
 * with no extras, and nothing else on the screen changes.
 */
package com.android.dazhihui.newtrade;

import android.view.View;

import com.android.dazhihui.trade.RegisteredAuthentication;

/**
 * The register button opens the screen that sets the trade authentication password.
 */
final class RegisterClickListener implements View.OnClickListener {

    final Accountlogin accountlogin;

    RegisterClickListener(Accountlogin accountlogin) {
        this.accountlogin = accountlogin;
    }

    @Override
    public final void onClick(View v) {
        accountlogin.openScreen(RegisteredAuthentication.class);
    }
}
