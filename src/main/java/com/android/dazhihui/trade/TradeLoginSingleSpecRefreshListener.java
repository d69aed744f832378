package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.RandomUtil;

/**
 * Handles a click by drawing a new code from RandomUtil.randomCode and storing it in loginMode2.
 * It shows the code in helpLink, so the submit check uses this new value.
 */
final class TradeLoginSingleSpecRefreshListener implements View.OnClickListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecRefreshListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onClick(View v) {
        this.spec.loginMode2 = new RandomUtil().randomCode();
        this.spec.helpLink.setText(String.valueOf(this.spec.loginMode2));
    }
}
