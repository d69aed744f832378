/*
 * Sets AppGlobals.columnWidth to 1 and stores it under FIRST_WARN, then finishes only the
 * WarnActivity, leaving the source screen open.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

final class WarnFirstWarnOnClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnFirstWarnOnClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.columnWidth = 1;
        RmsAdapter rms = new RmsAdapter(this.activity);
        rms.putInt("FIRST_WARN", AppGlobals.columnWidth);
        rms.close();
        this.activity.finish();
    }
}
