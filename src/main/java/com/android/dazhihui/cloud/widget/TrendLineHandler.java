/*
 * Redraws its TrendLine on message 1000 and posts the same message again one second later.
 * TrendLine.onDraw starts this refresh loop when no message is queued, and all other messages are
 * ignored.
 */
package com.android.dazhihui.cloud.widget;

import android.os.Handler;
import android.os.Message;

final class TrendLineHandler extends Handler
{
    final TrendLine trendLine;
    
    TrendLineHandler(final TrendLine trendLine) {
        this.trendLine = trendLine;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1000) {
            this.trendLine.invalidate();
            this.trendLine.refreshHandler.sendMessageDelayed(this.trendLine.refreshHandler.obtainMessage(1000), 1000L);
        }
    }
}
