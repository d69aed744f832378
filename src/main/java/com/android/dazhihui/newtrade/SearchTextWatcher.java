package com.android.dazhihui.newtrade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the broker list by the text of the search box on every change.
 */
final class SearchTextWatcher implements TextWatcher {
    final TelephoneTradeScreen screen;

    SearchTextWatcher(TelephoneTradeScreen telephoneTradeScreen) {
        this.screen = telephoneTradeScreen;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.screen.showProgress(s.toString());
    }
}
