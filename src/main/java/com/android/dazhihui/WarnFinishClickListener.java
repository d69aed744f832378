/*
 * Button handler that closes the WarnActivity on any click without altering AppGlobals, storage or
 * the source screen.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnFinishClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnFinishClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
