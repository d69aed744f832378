/*
 * Leaves the public message warning by choosing where the app goes next, then clears the shared
 * history and finishes the activity in every case. When the ScreenMonitor is bound to the
 * WarningService it starts a screen directly; otherwise it calls launchApp.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MainMenuScreen;

final class PublicMessWarnExitClickListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessWarnExitClickListener(PublicMessWarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(ScreenMonitor.getInstance().isServiceConnected()) {
            Intent intent1 = new Intent();
            // A contentTop of zero or below routes to InitScreen; a positive value goes to
            // MainMenuScreen and also stops WarningService, ignoring any failure to stop it.
            if(AppGlobals.contentTop <= 0) {
                intent1.setClass(this.activity, InitScreen.class);
            }
            else {
                intent1.setClass(this.activity, MainMenuScreen.class);
                try {
                    Intent stockPondIntentService = new Intent(this.activity, WarningService.class);
                    this.activity.stopService(stockPondIntentService);
                }
                catch(Exception ignored) {
                }
            }

            this.activity.startActivity(intent1);
        }
        else {
            this.activity.launchApp();
        }

        AppGlobals.history.clear();
        this.activity.finish();
    }
}
