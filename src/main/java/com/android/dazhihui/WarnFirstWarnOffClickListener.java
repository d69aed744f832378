/*
 * Sets AppGlobals.columnWidth to 0 and persists it under FIRST_WARN, then finishes both the screen
 * that raised the warning and the WarnActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

final class WarnFirstWarnOffClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnFirstWarnOffClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.columnWidth = 0;
        RmsAdapter rms = new RmsAdapter(this.activity);
        rms.putInt("FIRST_WARN", AppGlobals.columnWidth);
        rms.close();
        WarnActivity.sourceScreen.finish();
        this.activity.finish();
    }
}
