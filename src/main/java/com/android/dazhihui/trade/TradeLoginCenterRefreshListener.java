package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.RandomUtil;

/**
 * Handles a click by drawing a new code from RandomUtil.randomCode and storing it in spinnerIndex.
 * It shows the code in tipView, so the submit check compares the entry against this new value.
 */
final class TradeLoginCenterRefreshListener implements View.OnClickListener {
    final TradeLoginCenter center;

    TradeLoginCenterRefreshListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onClick(View v) {
        this.center.spinnerIndex = new RandomUtil().randomCode();
        this.center.tipView.setText(String.valueOf(this.center.spinnerIndex));
    }
}
