/*
 * Confirm handler for NetSelectScreen that stores the chosen network type and a connect-success
 * flag through rmsAdapter. When AppGlobals.retryLimit is 3 it also stores the proxy host and port.
 * When connectType is 0 it copies gprsType into AppGlobals.retryLimit and starts the dzh activity.
 * The screen is always finished at the end.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.dzh;

final class NetSelectConfirmListener implements View.OnClickListener {
    final NetSelectScreen screen;

    NetSelectConfirmListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onClick(View v) {
        int port = 0;
        // Each put is followed by close, and the choice is written before the success flag.
        this.screen.rmsAdapter.putInt("GPRS_CHOICE", this.screen.gprsType);
        this.screen.rmsAdapter.close();
        // The key is stored with this exact spelling, so renaming it changes which entry is
        // written.
        this.screen.rmsAdapter.putInt("CONNCET_SUCCESS", 1);
        this.screen.rmsAdapter.close();
        if (AppGlobals.retryLimit == 3) {
            String host = "";
            // With the proxy off, host stays "" and port 0, so the stored proxy settings are
            // cleared.
            if (this.screen.proxyEnabled) {
                host = this.screen.proxyHostInput.getText().toString();
                // An empty port shows the toast, but the method carries on, saving the host with
                // port 0 and finishing the screen.
                if (this.screen.proxyPortInput.getText() == null || this.screen.proxyPortInput.getText().length() <= 0) {
                    Toast.makeText(this.screen, "请正确填入代理端口和地址", 0).show();
                } else {
                    // A port that is not an int, such as "80a" or 99999999999, shows the same toast
                    // and is saved as 0.
                    try {
                        port = Integer.parseInt(this.screen.proxyPortInput.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.screen, "请正确填入代理端口和地址", 0).show();
                    }
                }
            }
            this.screen.rmsAdapter.putString("WIFI_PROXY", host);
            this.screen.rmsAdapter.close();
            this.screen.rmsAdapter.putInt("WIFI_PORT", port);
            this.screen.rmsAdapter.close();
        }
        // Only connectType 0 restarts the main activity.
        if (this.screen.connectType == 0) {
            AppGlobals.retryLimit = this.screen.gprsType;
            Intent intent = new Intent();
            intent.setClass(this.screen, dzh.class);
            this.screen.startActivity(intent);
        }
        this.screen.finish();
        AppGlobals.windowStack.removeElement(this);
    }
}
