/*
 * Exit-dialog handler that acts only while owner.exitPending is true. It then resets EntrustNew's
 * state through resetState before calling finish.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class EntrustNewExitDialogClick implements DialogInterface.OnClickListener {
    final EntrustNew owner;

    EntrustNewExitDialogClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!owner.exitPending) {
            return;
        }
        EntrustNew.resetState(owner);
        owner.finish();
    }
}
