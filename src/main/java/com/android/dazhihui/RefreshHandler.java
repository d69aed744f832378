/*
 * Runs one tick of the ScreenMonitor's periodic work on the handler's Looper. It stamps
 * AppGlobals.clockTime and the hour of day, then serves the active screen if there is one, or else
 * the background service. For a screen it advances flash and timer state, sends a heartbeat or a
 * quote query when its interval has run out, and calls the cache's autoSend once the screen's
 * timeOffset has elapsed. Either branch ends by polling responses and dispatching pending work
 * from timer.cache.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.view.InitScreen;

import java.util.GregorianCalendar;

final class RefreshHandler extends Handler {
    final ScreenMonitor timer;

    RefreshHandler(ScreenMonitor timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message that arrives after the monitor has stopped does nothing at all.
        if (!timer.running) {
            return;
        }
        AppGlobals.clockTime = System.currentTimeMillis();
        timer.calendar = new GregorianCalendar();
        // 11 is Calendar.HOUR_OF_DAY, so state holds 0 to 23 for the service's hour window below.
        timer.state = timer.calendar.get(11);
        if (timer.screen != null || timer.service != null) {
            if (timer.screen != null) {
                // Zero means unset; without this, clockTime minus 0 would pass the timeOffset
                // check at once and fire autoSend on the first tick.
                if (timer.screen.lastRequestTime == 0) {
                    timer.screen.lastRequestTime = System.currentTimeMillis();
                }
                timer.screen.updateFlashIndex();
                timer.screen.onTimer();
                timer.screen.updateTimeOffset();
                timer.checkTimers();
                // A null or non-empty quote list takes the heartbeat path; only an empty, non-null
                // list takes the query path.
                if (AppGlobals.quoteList == null || AppGlobals.quoteList.size() != 0) {
                    if (!(timer.screen instanceof InitScreen)) {
                        // Intervals are seconds scaled to milliseconds; heartbeatInterval 30 sends
                        // once more than 30000 ms have passed since lastTickTime.
                        if (AppGlobals.clockTime - timer.lastTickTime > AppGlobals.heartbeatInterval * 1000) {
                            WindowsManager.sendWarningHeartbeat();
                            timer.lastTickTime = AppGlobals.clockTime;
                        }
                    }
                } else if (!(timer.screen instanceof InitScreen)) {
                    if (AppGlobals.clockTime - timer.lastTickTime > AppGlobals.timeoutSeconds * 1000) {
                        WindowsManager.sendWarningQuery();
                        timer.lastTickTime = AppGlobals.clockTime;
                    }
                }
                // This uses >= where the checks above use >; timeOffset 5 fires when exactly 5000
                // ms have passed.
                if (AppGlobals.clockTime - timer.screen.lastRequestTime >= timer.screen.timeOffset * 1000) {
                    timer.cache.autoSend();
                    timer.screen.resetRequestTime();
                }
            } else if (timer.service != null) {
                // the service only polls between 8:00 and 17:59
                if (timer.state >= 8 && timer.state <= 17) {
                    // The service keeps its own lastInfoTime, so its timing never shares
                    // lastTickTime with the screen path.
                    if (AppGlobals.quoteList == null || AppGlobals.quoteList.size() != 0) {
                        if (AppGlobals.clockTime - timer.lastInfoTime > AppGlobals.heartbeatInterval * 1000) {
                            WarningService.sendWarningHeartbeat();
                            timer.lastInfoTime = AppGlobals.clockTime;
                        }
                    } else if (AppGlobals.clockTime - timer.lastInfoTime > AppGlobals.timeoutSeconds * 1000) {
                        WarningService.sendWarningHttpRequest();
                        timer.cache.closeSocket();
                        timer.lastInfoTime = AppGlobals.clockTime;
                    }
                } else {
                    // Outside the hour window, connections are closed again on every tick.
                    timer.cache.closeConnections();
                }
            }
            // Reached by both branches, but only when a screen or a service is present.
            timer.cache.pollResponses();
            timer.cache.dispatchPending();
        }
    }
}
