/*
 * Validates the password-change form of its AccountPass owner when the submit view is clicked. The
 * checks run in a fixed order and stop at the first failure, which is reported through
 * showInputError; submitChange is called only when every check passes.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class AccountPassSubmitListener implements View.OnClickListener {
    final AccountPass owner;

    AccountPassSubmitListener(AccountPass parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        // 原密码为空
        if (owner.oldPassInput.getText().toString().length() == 0) {
            owner.showInputError(0);
        }
        // 新密码为空
        else if (owner.newPassInput.getText().toString().length() == 0) {
            owner.showInputError(1);
        }
        // 确认新密码为空
        else if (owner.confirmPassInput.getText().toString().length() == 0) {
            owner.showInputError(2);
        }
        // 原密码不正确
        else if (!TradeLogin.lastPassword
                .equals(owner.oldPassInput.getText().toString())) {
            // A mismatch with the static TradeLogin.lastPassword gives error 3, so the old
            // password is checked here before anything is sent.
            owner.showInputError(3);
        }
        // 两次密码输入不一致
        else if (!owner.newPassInput.getText().toString().equals(
                owner.confirmPassInput.getText().toString())) {
            owner.showInputError(4);
        } else {
            // Codes 0 to 4 mark failures, while code 5 is shown on the success path just before
            // submitChange runs.
            owner.showInputError(5);
            owner.submitChange();
        }
    }
}
