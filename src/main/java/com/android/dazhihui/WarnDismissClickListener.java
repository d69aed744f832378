/*
 * Any button finishes the WarnActivity; the screen that raised the warning stays open and no
 * setting is saved.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnDismissClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnDismissClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
