/*
 * Handles a warning button by action id and then finishes the WarnActivity for every id. Id 5
 * opens MainMenuScreen, ids 10 and 11 do nothing more, 7 and 25 finish the screen that raised the
 * warning, and 27 and 33 open RegisterScreen with screenId 502; other ids only finish.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.RegisterScreen;

final class WarnRegisterActionClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;
    final int actionId;

    WarnRegisterActionClickListener(WarnActivity activity, int i) {
        super();
        this.activity = activity;
        this.actionId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.actionId == 5) {
            BitmapLoader.startScreen(this.activity, MainMenuScreen.class);
        }
        else if(this.actionId != 10 && this.actionId != 11) {
            if(this.actionId == 7 || this.actionId == 25) {
                // Only for id 7, and only when the current activity is a BrowserScreen, the
                // processed URL is loaded before the source screen is finished.
                if(this.actionId == 7 && WindowsManager.currentActivity instanceof BrowserScreen) {
                    ((BrowserScreen)WindowsManager.currentActivity).loadProcessedUrl();
                }

                WarnActivity.sourceScreen.finish();
            }
            else if(this.actionId == 27 || this.actionId == 33) {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 502);
                WarnActivity.sourceScreen.openScreenWithExtras(RegisterScreen.class, bundle);
            }
        }

        this.activity.finish();
    }
}
