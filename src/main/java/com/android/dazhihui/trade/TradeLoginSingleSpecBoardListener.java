package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * When a board is selected, this sets clientNoInput from the item's text. "上海A股" gives "A", "上海B股"
 * gives "C", and anything else gives an empty string. Unlike the single-common version, it leaves
 * the password untouched.
 */
final class TradeLoginSingleSpecBoardListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginSingleSpec spec;

    TradeLoginSingleSpecBoardListener(TradeLoginSingleSpec tradeLoginSingleSpec) {
        this.spec = tradeLoginSingleSpec;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String gddm = "";
        String plate = ((TextView) view).getText().toString();
        if ("上海A股".equals(plate)) {
            gddm = "A";
        } else if ("上海B股".equals(plate)) {
            gddm = "C";
        }
        this.spec.clientNoInput.setText(gddm);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
