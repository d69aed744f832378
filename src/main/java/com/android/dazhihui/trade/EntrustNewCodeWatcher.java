/*
 * Watches the stock code box of EntrustNew on every edit. A six-character code is stored in
 * pendingCode, a quote query is started and the soft keyboard is hidden; any other length clears
 * the quote state, pending data, fields and buttons.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

final class EntrustNewCodeWatcher implements TextWatcher {
    final EntrustNew owner;

    EntrustNewCodeWatcher(EntrustNew parent) {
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
        // Typing the sixth character triggers the query, and deleting back to five characters
        // resets the whole form at once.
        if (charsequence.length() == 6) {
            owner.pendingCode = charsequence.toString();
            owner.queryQuote();
            ((InputMethodManager) owner.getSystemService("input_method")).hideSoftInputFromWindow(owner.codeInput.getWindowToken(), 0);
        } else {
            EntrustNew.clearQuotes(owner);
            EntrustNew.clearPending(owner);
            owner.priceInput.setText("");
            owner.nameView.setText("");
            owner.quoteView6.setText("---");
            owner.sharesView.setText("---股");
            owner.quoteView8.setText("");
            owner.quoteView9.setText("");
            EntrustNew.updateButtons(owner);
        }
    }
}
