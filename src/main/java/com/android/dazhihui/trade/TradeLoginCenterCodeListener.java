package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.RandomUtil;

/**
 * verifyTypeCodes is indexed by spinner position, so it must list the same methods in the same order as
 * the spinner.
 */
final class TradeLoginCenterCodeListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginCenter center;

    TradeLoginCenterCodeListener(TradeLoginCenter tradeLoginCenter) {
        this.center = tradeLoginCenter;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view or missing verifyTypeCodes leaves the tip and input unchanged.
        if (view != null && this.center.verifyTypeCodes != null) {
            // "b" shows a fresh random code, "n" disables the code input
            if (this.center.verifyTypeCodes[position].equals("b")) {
                // 0 is View.VISIBLE and 8 below is View.GONE.
                this.center.tipView.setVisibility(0);
                // A new code is drawn on each "b" selection, so any earlier displayed code stops
                // matching.
                this.center.spinnerIndex = new RandomUtil().randomCode();
                this.center.tipView.setText(String.valueOf(this.center.spinnerIndex));
            } else {
                this.center.tipView.setVisibility(8);
            }
            if (this.center.verifyTypeCodes[position].equals("n")) {
                this.center.verifyCodeEntry.setEnabled(false);
            } else {
                this.center.verifyCodeEntry.setEnabled(true);
            }
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
