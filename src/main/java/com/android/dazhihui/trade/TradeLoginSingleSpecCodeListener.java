package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.RandomUtil;

/**
 * Handles TradeLoginSingleSpec's verification-method spinner. verifyMethodCodes is read by spinner
 * position, so its entries must follow the spinner's order. A null view or null array leaves
 * helpLink and verifyCodeInput unchanged.
 */
final class TradeLoginSingleSpecCodeListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecCodeListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && this.spec.verifyMethodCodes != null) {
            // "b" shows a fresh random code, "n" disables the code input
            if (this.spec.verifyMethodCodes[position].equals("b")) {
                // Visibility 0 is View.VISIBLE. loginMode2 keeps the code that the submit handler
                // compares against verifyCodeInput.
                this.spec.helpLink.setVisibility(0);
                this.spec.loginMode2 = new RandomUtil().randomCode();
                this.spec.helpLink.setText(String.valueOf(this.spec.loginMode2));
            } else {
                // Visibility 8 is View.GONE, so the hidden link also takes up no layout space.
                this.spec.helpLink.setVisibility(8);
            }
            if (this.spec.verifyMethodCodes[position].equals("n")) {
                this.spec.verifyCodeInput.setEnabled(false);
            } else {
                this.spec.verifyCodeInput.setEnabled(true);
            }
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
