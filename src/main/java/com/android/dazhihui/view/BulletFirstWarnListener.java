/*
 * On a button click, writes 1 under FIRST_WARN when the screen's screenId2 is 10, then reports
 * dialog button 0 to the screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

final class BulletFirstWarnListener implements DialogInterface.OnClickListener {
    BulletFirstWarnListener(BulletScreen bulletScreen) {
        this.screen = bulletScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // For any other screenId2 nothing is stored, but the screen is still notified.
        if (this.screen.screenId2 == 10) {
            RmsAdapter adapter = new RmsAdapter(this.screen);
            adapter.putInt("FIRST_WARN", 1);
            adapter.close();
        }
        this.screen.onDialogButton(0);
    }

    final BulletScreen screen;
}
