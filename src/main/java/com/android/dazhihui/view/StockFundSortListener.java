/*
 * Applies a sort choice from the fund screen's popup: rows 0 to 2 set tabIndex, sortCode and
 * sortMode together and retitle the table, then the data is requested again and the popup is
 * closed.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class StockFundSortListener implements AdapterView.OnItemClickListener {
    final StockFundScreen screen;

    StockFundSortListener(StockFundScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onItemClick(AdapterView arg3, View arg4, int arg5, long arg6) {
        // Row n gets tabIndex n, sortMode n and sortCode 17 + n; any other row changes nothing but
        // still requests data and dismisses the popup.
        switch(arg5) {
            case 0: {
                this.screen.tabIndex = 0;
                this.screen.sortCode = 17;
                this.screen.sortMode = 0;
                this.screen.tableLayout.setTitle(this.screen.getString(2131296824));
                break;
            }
            case 1: {
                this.screen.tabIndex = 1;
                this.screen.sortCode = 18;
                this.screen.sortMode = 1;
                this.screen.tableLayout.setTitle(this.screen.getString(2131296825));
                break;
            }
            case 2: {
                this.screen.tabIndex = 2;
                this.screen.sortCode = 19;
                this.screen.sortMode = 2;
                this.screen.tableLayout.setTitle(this.screen.getString(2131296826));
                break;
            }
        }

        // Runs after the fields are set, so the request uses the new sort.
        this.screen.requestData(true);
        this.screen.popupWindow4.dismiss();
    }
}
