/*
 * Confirmation-dialog handler that submits the order with submitEntrust and then calls
 * refreshQuote, in that order.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EntrustNewConfirmDialogClick implements DialogInterface.OnClickListener {
    final EntrustNew owner;

    EntrustNewConfirmDialogClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.submitEntrust();
        owner.refreshQuote();
    }
}
