/*
 * When the dialog is cancelled, saves the checkbox state as the tip-update flag (1 if checked, 0
 * if not) in AppGlobals.needTipUpdate and under NEEDTIPUPDATE. It then reports dialog button 1 to
 * the screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;

final class BulletTipCancelListener implements DialogInterface.OnCancelListener {
    BulletTipCancelListener(BulletScreen bulletScreen, CheckBox checkBox) {
        this.screen = bulletScreen;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.checkBox.isChecked()) {
            // The global is set first, so the stored value and AppGlobals.needTipUpdate always match.
            AppGlobals.needTipUpdate = 1;
        } else {
            AppGlobals.needTipUpdate = 0;
        }
        // The adapter is opened for this one write and closed before the screen is notified, so
        // both the write and the close finish before the screen's handler runs.
        RmsAdapter adapter = new RmsAdapter(this.screen);
        adapter.putInt("NEEDTIPUPDATE", AppGlobals.needTipUpdate);
        adapter.close();
        this.screen.onDialogButton(1);
    }

    final CheckBox checkBox;
    final BulletScreen screen;
}
