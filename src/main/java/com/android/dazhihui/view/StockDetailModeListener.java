/*
 * Click handler that stores refreshState 3 on the detail screen and then calls its canExit, in
 * that order.
 */
package com.android.dazhihui.view;

import android.view.View;

final class StockDetailModeListener implements View.OnClickListener {
    final StockDetailScreen screen;

    StockDetailModeListener(StockDetailScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(View arg2) {
        this.screen.refreshState = 3;
        this.screen.canExit();
    }
}
