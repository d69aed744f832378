/*
 * Checks Warrant's code and amount on a click: either one empty gives message 0, and a code that
 * is not 6 long gives 1. Otherwise message 2 is shown before submitOrder sends the exercise.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * Submits the exercise once code and amount are filled in and the code is complete.
 */
final class WarrantQueryClick implements View.OnClickListener {
    final Warrant warrant;

    WarrantQueryClick(Warrant warrant) {
        this.warrant = warrant;
    }

    public final void onClick(View v) {
        String code = this.warrant.codeEdit.getText().toString();
        if (code.length() == 0 || this.warrant.amountEdit.getText().toString().length() == 0) {
            this.warrant.showInputError(0);
        } else if (code.length() != 6) {
            this.warrant.showInputError(1);
        } else {
            this.warrant.showInputError(2);
            this.warrant.submitOrder();
        }
    }
}
