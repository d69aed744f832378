/*
 * Picks a dialog by login state: a null or empty userName gives dialog 100, a user name with
 * isRunning true sets loginMode 1 and gives dialog 30, and otherwise dialog 1006 is shown.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class ShowCaseClickListener implements View.OnClickListener {
    final ShowCaseScreen screen;

    ShowCaseClickListener(ShowCaseScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(View arg4) {
        if(AppGlobals.userName != null && AppGlobals.userName.length() != 0) {
            if(AppGlobals.isRunning) {
                // loginMode is set before dialog 30 is requested.
                this.screen.loginMode = 1;
                this.screen.showDialog(30);
                return;
            }

            this.screen.showDialog(1006);
            return;
        }

        this.screen.showDialog(100);
    }
}
