package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * When a board is selected, this clears passwordInput and refills accountNumberInput from the
 * item's text. "上海A股" gives "A", "上海B股" gives "C", and any other text gives an empty string.
 */
final class TradeLoginSingleCommonBoardListener implements AdapterView.OnItemSelectedListener {
    final TradeLoginSingleCommon common;

    TradeLoginSingleCommonBoardListener(TradeLoginSingleCommon tradeLoginSingleCommon) {
        this.common = tradeLoginSingleCommon;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.common.passwordInput.setText("");
        String gddm = "";
        String plate = ((TextView) view).getText().toString();
        if ("上海A股".equals(plate)) {
            gddm = "A";
        } else if ("上海B股".equals(plate)) {
            gddm = "C";
        }
        // This runs on every selection, so it overwrites whatever the user had typed into the
        // account number field.
        this.common.accountNumberInput.setText(gddm);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
