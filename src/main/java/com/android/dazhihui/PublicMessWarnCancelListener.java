/*
 * When the dialog is cancelled, clears the shared AppGlobals history and finishes the
 * PublicMessWarnActivity that owns the dialog.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class PublicMessWarnCancelListener implements DialogInterface.OnCancelListener {
    final PublicMessWarnActivity activity;

    PublicMessWarnCancelListener(PublicMessWarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppGlobals.history.clear();
        this.activity.finish();
    }
}
