/*
 * Any button click clears the shared AppGlobals history and then finishes the
 * PublicMessWarnActivity, the same outcome as cancelling it.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class PublicMessWarnClickListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessWarnClickListener(PublicMessWarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.history.clear();
        this.activity.finish();
    }
}
