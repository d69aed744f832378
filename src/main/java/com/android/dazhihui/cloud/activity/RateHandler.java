package com.android.dazhihui.cloud.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly, so a queued message does not keep a finished activity alive. Only
 * messages with what 0 are handled.
 */
final class RateHandler extends Handler {
    private WeakReference<SpotTradeActivity> activity;

    public RateHandler(SpotTradeActivity spotTradeActivity) {
        this.activity = new WeakReference<>(spotTradeActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0 && this.activity.get() != null) {
            int i = message.arg1;
            try {
                this.activity.get().volumeEdit.setText(String.valueOf(i));
                this.activity.get().volumeEdit.setSelection(String.valueOf(i).length());
                // The value is cut to an int after multiplying, so 3 at 12.9 shows 38. A price
                // that does not parse ends in the catch.
                this.activity.get().contractValueText.setText("合约价值:" + String.valueOf((int) (i * Float.parseFloat(this.activity.get().lastPriceText))));
            } catch (Exception e) {
                System.out.println("rateback error");
            }
        }
    }
}
