/*
 * Handler that completes the pull-down refresh on ProfitExpectedScreen whenever it receives any
 * message, whatever its content.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.widget.PullDownView;

final class ProfitExpectedHandler extends Handler {
    final ProfitExpectedScreen screen;

    ProfitExpectedHandler(ProfitExpectedScreen profitExpectedScreen) {
        this.screen = profitExpectedScreen;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive before pullDown is set are ignored.
        if (this.screen.pullDown != null) {
            PullDownView view = this.screen.pullDown;
            view.refreshComplete();
        }
    }
}
