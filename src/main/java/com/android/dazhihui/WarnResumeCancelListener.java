/*
 * On cancel, turns trading off and returns to the main menu's news tab, then finishes the
 * WarnActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.MainMenuScreen;

final class WarnResumeCancelListener implements DialogInterface.OnCancelListener {
    final WarnActivity activity;

    WarnResumeCancelListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TradeRequest.active = false;
        try {
            // If finishing other windows, reading the bottom entry of windowStack or casting it to
            // MainMenuScreen throws, trade data is cleared and a new MainMenuScreen is opened with
            // type 1 instead.
            WindowsManager.getInstance().finishOtherActivities();
            ((MainMenuScreen)AppGlobals.windowStack.elementAt(0)).switchToNewsTab();
        }
        catch(Exception ignored) {
            Logger2.clearTradeData();
            Bundle extras = new Bundle();
            extras.putInt("type", 1);
            WindowsManager.getInstance().openScreenWithExtras(MainMenuScreen.class, extras);
        }

        this.activity.finish();
    }
}
