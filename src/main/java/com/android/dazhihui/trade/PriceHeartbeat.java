/*
 * Runs as long as owner.running is true. While paused is set, it sleeps in 250 ms steps, counts
 * them in tickCount and sets timedOut once four ticks have passed.
 */
package com.android.dazhihui.trade;

import android.util.Log;

/**
 * 提交委托界面的查询行情时间监听事件
 */
final class PriceHeartbeat extends Thread {
    public int tickCount = 0;
    public boolean paused = false;
    public boolean timedOut = false;
    final EntrustNew owner;

    PriceHeartbeat(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        while (owner.running) {
            while (paused) {
                try {
                    // The count is checked before each sleep, so timedOut is set after four 250 ms
                    // sleeps, about one second of pause.
                    if (tickCount == 4) {
                        timedOut = true;
                        break;
                    }
                    Thread.sleep(250);
                    tickCount++;
                } catch (Exception exception) {
                    Log.e("bmi", (new StringBuilder())
                            .append("error: priceheart\t")
                            .append(exception.toString()).toString());
                }
            }
        }
    }
}
