/*
 * Callbacks for a quote request changing at an index with a push flag, being selected or being
 * deselected.
 */
package com.android.dazhihui.cloud.listener;

import com.android.dazhihui.net.Request2;

public interface StockListener {
    void onQuoteChanged(Request2 request2, int index, boolean needPush);

    void onQuoteSelected(Request2 request2);

    void onQuoteDeselected(Request2 request2);
}
