/*
 * Dialog button handler with an empty onClick body, so pressing that button runs no EntrustNew
 * code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EntrustNewNeutralDialogClick implements DialogInterface.OnClickListener {
    final EntrustNew owner;

    EntrustNewNeutralDialogClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
