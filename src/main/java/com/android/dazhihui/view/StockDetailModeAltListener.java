/*
 * Click handler that sets the detail screen's refreshState to 2 and then calls its canExit, in
 * that order.
 */
package com.android.dazhihui.view;

import android.view.View;

final class StockDetailModeAltListener implements View.OnClickListener {
    final StockDetailScreen screen;

    StockDetailModeAltListener(StockDetailScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(View arg2) {
        this.screen.refreshState = 2;
        this.screen.canExit();
    }
}
