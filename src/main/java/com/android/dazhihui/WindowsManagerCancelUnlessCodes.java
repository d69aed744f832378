/*
 * Cancel listener whose effect depends on the request code it was built with: only 1102 finishes
 * the WindowsManager activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WindowsManagerCancelUnlessCodes implements DialogInterface.OnCancelListener {
    final WindowsManager manager;
    final int requestCode;

    WindowsManagerCancelUnlessCodes(WindowsManager manager, int requestCode) {
        this.manager = manager;
        this.requestCode = requestCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // For 1004, 1104, 1001 and 1002 this returns early; none equals 1102, so the result is the
        // same as falling through.
        if (requestCode == 1004 || requestCode == 1104 || requestCode == 1001
                || requestCode == 1002) {
            return;
        }
        if (requestCode == 1102) {
            manager.finish();
        }
    }
}
