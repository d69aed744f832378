/*
 * Checks that code, price and volume are filled and that the code has six characters before
 * passing the order to confirmEntrust. Error 0 means an empty box and error 1 means a code of
 * another length.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustNewSubmitClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewSubmitClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.codeInput.getText().length() == 0
                || owner.priceInput.getText().length() == 0
                || owner.volumeInput.getText().length() == 0) {
            owner.showInputError(0);
        } else if (owner.codeInput.getText().length() != 6) {
            owner.showInputError(1);
        } else {
            EntrustNew.confirmEntrust(owner);
        }
    }
}
