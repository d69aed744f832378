/*
 * The button-click counterpart of the tip cancel listener. Stores the checkbox state as
 * needTipUpdate (1 or 0) both globally and under NEEDTIPUPDATE, and only then reports dialog
 * button 1 to the screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;

final class BulletTipSaveClickListener implements DialogInterface.OnClickListener {
    BulletTipSaveClickListener(BulletScreen bulletScreen, CheckBox checkBox) {
        this.screen = bulletScreen;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        if (this.checkBox.isChecked()) {
            AppGlobals.needTipUpdate = 1;
        } else {
            AppGlobals.needTipUpdate = 0;
        }
        RmsAdapter adapter = new RmsAdapter(this.screen);
        adapter.putInt("NEEDTIPUPDATE", AppGlobals.needTipUpdate);
        adapter.close();
        // Because the screen is notified last, its handler already sees the updated global value.
        this.screen.onDialogButton(1);
    }

    final CheckBox checkBox;
    final BulletScreen screen;
}
