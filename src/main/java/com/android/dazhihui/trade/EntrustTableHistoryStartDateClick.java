/*
 * Click handler that asks EntrustTable_history to show its dialog with id 0, while the end-date
 * click uses id 1.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustTableHistoryStartDateClick implements View.OnClickListener {
    final EntrustTable_history owner;

    EntrustTableHistoryStartDateClick(EntrustTable_history parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.showDialog(0);
    }
}
