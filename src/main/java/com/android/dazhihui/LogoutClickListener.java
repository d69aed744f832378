/*
 * Confirms logout by wiping trade data and session state, finishing the WindowsManager, stopping
 * the AdvLoadServer service, releasing resources and then starting WarningService.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    LogoutClickListener(WindowsManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger2.clearTradeData();

        TradeRequest.active = false;
        TradeManager.getInstance().clear();
        TradeRequest.clearSession();
        this.manager.finish();

        // Stopping the service may throw; the failure is ignored so the remaining cleanup and the
        // WarningService start still run.
        try {
            Intent i = new Intent(this.manager, AdvLoadServer.class);
            this.manager.stopService(i);

        }
        catch(Exception ignored) {
        }

        this.manager.releaseResources();
        // Drops the monitor's reference to the finished window so its timer checks no longer act
        // on it.
        ScreenMonitor.getInstance().screen = null;

        Intent i2 = new Intent(this.manager, WarningService.class);
        this.manager.startService(i2);
    }
}
