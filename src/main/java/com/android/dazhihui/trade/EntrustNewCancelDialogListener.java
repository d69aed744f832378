/*
 * Cancel listener for an EntrustNew dialog whose onCancel body is empty, so cancelling triggers no
 * further EntrustNew code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EntrustNewCancelDialogListener implements DialogInterface.OnCancelListener {
    final EntrustNew owner;

    EntrustNewCancelDialogListener(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
