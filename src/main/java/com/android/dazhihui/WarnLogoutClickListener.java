/*
 * Logs the user out and exits. It empties the self stock list and the pending code and id lists,
 * then saves the recent and self stock lists. It clears stored accounts, the trade session and
 * trade data, finishes the WarnActivity and exits the app.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;

import java.util.Vector;

final class WarnLogoutClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnLogoutClickListener(WarnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Steps run in order inside one try; if any throws, the rest, including finishing and
        // exit, are skipped without notice.
        try {
            AppGlobals.selfStocks = new Vector();
            AppGlobals.pendingCodes = new Vector();
            AppGlobals.pendingIds = new Vector();
            Logger2.saveRecentStocks();
            Logger2.saveSelfStocks();
            new AccountDb(this.activity.getApplication()).clearAccounts();
            TradeRequest.clearSession();
            Logger2.clearTradeData();
            this.activity.finish();
            Logger2.exitApp();
        }
        catch(Exception ignored) {
        }
    }
}
