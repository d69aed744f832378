/*
 * Watches the fund code box of FundAtone on every change. A six-character code is stored in
 * owner.code and queryFund is called; any other length blanks the units, amount, price and value
 * views.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

final class FundAtoneCodeWatcher implements TextWatcher {
    final FundAtone owner;

    FundAtoneCodeWatcher(FundAtone parent) {
        owner = parent;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (charsequence.length() == 6) {
            owner.code = charsequence.toString();
            owner.queryFund();
        } else {
            owner.unitsView.setText("");
            owner.amountView.setText("");
            owner.priceView.setText("");
            owner.valueView.setText("");
        }
    }
}
