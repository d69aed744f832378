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
        if (!timer.running) {
            return;
        }
        AppState.totalBytesReceived = System.currentTimeMillis();
        timer.calendar = new GregorianCalendar();
        timer.state = timer.calendar.get(11);
        if (timer.screen != null || timer.service != null) {
            if (timer.screen != null) {
                if (timer.screen.lastRequestTime == 0) {
                    timer.screen.lastRequestTime = System.currentTimeMillis();
                }
                timer.screen.updateFlashIndex();
                timer.screen.onTimer();
                timer.screen.updateTimeOffset();
                timer.checkTimers();
                if (AppState.quoteList == null || AppState.quoteList.size() != 0) {
                    if (!(timer.screen instanceof InitScreen)) {
                        if (AppState.totalBytesReceived - timer.lastTickTime > AppState.heartbeatInterval * 1000) {
                            WindowsManager.sendWarningHeartbeat();
                            timer.lastTickTime = AppState.totalBytesReceived;
                        }
                    }
                } else if (!(timer.screen instanceof InitScreen)) {
                    if (AppState.totalBytesReceived - timer.lastTickTime > AppState.timeoutSeconds * 1000) {
                        WindowsManager.sendWarningQuery();
                        timer.lastTickTime = AppState.totalBytesReceived;
                    }
                }
                if (AppState.totalBytesReceived - timer.screen.lastRequestTime >= timer.screen.timeOffset * 1000) {
                    timer.cache.autoSend();
                    timer.screen.resetRequestTime();
                }
            } else if (timer.service != null) {
                // the service only polls between 8:00 and 17:59
                if (timer.state >= 8 && timer.state <= 17) {
                    if (AppState.quoteList == null || AppState.quoteList.size() != 0) {
                        if (AppState.totalBytesReceived - timer.lastInfoTime > AppState.heartbeatInterval * 1000) {
                            WarningService.sendWarningHeartbeat();
                            timer.lastInfoTime = AppState.totalBytesReceived;
                        }
                    } else if (AppState.totalBytesReceived - timer.lastInfoTime > AppState.timeoutSeconds * 1000) {
                        WarningService.sendWarningHttpRequest();
                        timer.cache.closeSocket();
                        timer.lastInfoTime = AppState.totalBytesReceived;
                    }
                } else {
                    timer.cache.closeConnections();
                }
            }
            timer.cache.pollResponses();
            timer.cache.dispatchPending();
        }
    }
}
