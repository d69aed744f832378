/*
 * On a button click, reports dialog button 0 to the screen. It then saves the checkbox state as
 * the tip-update flag, both in AppGlobals.needTipUpdate and under the NEEDTIPUPDATE key of a new
 * RmsAdapter.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;

final class BulletConfirmSaveListener implements DialogInterface.OnClickListener {
    BulletConfirmSaveListener(BulletScreen bulletScreen, CheckBox checkBox) {
        this.screen = bulletScreen;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The screen is notified before the flag changes, so any read of needTipUpdate inside that
        // handler sees the previous value.
        this.screen.onDialogButton(0);
        if (this.checkBox.isChecked()) {
            AppGlobals.needTipUpdate = 1;
        } else {
            AppGlobals.needTipUpdate = 0;
        }
        // A new adapter is opened for each click and closed right after the single write.
        RmsAdapter adapter = new RmsAdapter(this.screen);
        adapter.putInt("NEEDTIPUPDATE", AppGlobals.needTipUpdate);
        adapter.close();
    }

    final CheckBox checkBox;
    final BulletScreen screen;
}
