/*
 * Copies the code field's text into Warrant.stockCode after every edit and calls queryWarrantInfo
 * whenever the text is exactly 6 characters, so each edit that leaves 6 characters asks again.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed code and asks the warrant's information once the code has its 6 characters.
 */
final class WarrantCodeWatcher implements TextWatcher {
    final Warrant warrant;

    WarrantCodeWatcher(Warrant warrant) {
        this.warrant = warrant;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.warrant.stockCode = s.toString();
        if (this.warrant.stockCode.length() == 6) {
            this.warrant.queryWarrantInfo();
        }
    }
}
