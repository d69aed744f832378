/*
 * Validates RegisteredAuthentication's two password entries in order: empty gives message 0,
 * unequal gives 1, and a length outside 6 to 10 gives 2. Only when all pass does it show message 3
 * and send the 12120 request through the screen's own sender.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.net.Request2;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;

/**
 * Registers the authentication password once both entries are filled in, equal and 6 to 10
 * characters long: 12120 with the session fields and the password in 1324, the field the login
 * sends the authentication password in. The reply comes back as marker 2.
 */
final class RegisterClickListener implements View.OnClickListener {
    final RegisteredAuthentication screen;

    RegisterClickListener(RegisteredAuthentication registeredAuthentication) {
        this.screen = registeredAuthentication;
    }

    public final void onClick(View v) {
        String password = this.screen.authPasswordInput.getText().toString();
        String confirm = this.screen.confirmPasswordInput.getText().toString();
        if (password.length() == 0 || confirm.length() == 0) {
            this.screen.showAuthMessage(0);
        } else if (!password.equals(confirm)) {
            this.screen.showAuthMessage(1);
        } else if (password.length() < 6 || password.length() > 10) {
            this.screen.showAuthMessage(2);
        } else {
            this.screen.showAuthMessage(3);
            TradeResponse request = TradeRequest.createRequest("12120").put("1324", password);
            TradePacket3[] packets = new TradePacket3[] { new TradePacket3(request.toBytes()) };
            // The request carries the screen's screenId, so its reply comes back to that screen's
            // handler under tag 2.
            this.screen.sendRequestWithId(new Request2(packets, 21000, this.screen.screenId), 2);
        }
    }
}
