/*
 * Each matching message compares the scroll view's scrollY with the value stored in
 * touchListener.state; if it moved, it stores the new value, posts the same message again after 5
 * ms and updates the sticky layout's visibility. The first message that finds scrollY unchanged
 * ends the loop.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

// Keeps polling the scroll position while it changes and shows the sticky layout once the anchor scrolls above it.
final class ScrollPollHandler extends Handler {
    final AdviserTouchListener touchListener;

    ScrollPollHandler(AdviserTouchListener adviserTouchListener) {
        this.touchListener = adviserTouchListener;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages with touchListener's touchMessage code are handled.
        if (msg.what != this.touchListener.touchMessage) {
            return;
        }
        if (this.touchListener.state != this.touchListener.screen.scrollView.getScrollY()) {
            // The next poll is queued before the position is read, so polling continues for as
            // long as scrolling does.
            this.touchListener.handler.sendMessageDelayed(this.touchListener.handler.obtainMessage(this.touchListener.touchMessage, this.touchListener.screen.scrollView), 5);
            this.touchListener.state = this.touchListener.screen.scrollView.getScrollY();
            this.touchListener.screen.anchorLayout.getLocationOnScreen(this.touchListener.screen.anchorPosition);
            this.touchListener.screen.stickyLayout.getLocationOnScreen(this.touchListener.screen.stickyPosition);
            // Index 1 is the on-screen y coordinate: with the anchor at 120 and the sticky layout
            // at 150 the sticky layout is shown; with the anchor at 200 it is hidden.
            if (this.touchListener.screen.anchorPosition[1] < this.touchListener.screen.stickyPosition[1]) {
                this.touchListener.screen.stickyLayout.setVisibility(0);
                this.touchListener.screen.stickyShown = true;
                return;
            }
            this.touchListener.screen.stickyLayout.setVisibility(8);
            this.touchListener.screen.stickyShown = false;
        }
    }
}
