/*
 * Cancelling the warning dialog only finishes the WarnActivity that hosts it, leaving global state
 * and the source screen unchanged.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnCancelListener implements DialogInterface.OnCancelListener {
    final WarnActivity activity;

    WarnCancelListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
