/*
 * Click handler that asks EntrustTable_history to show its dialog with id 1, while the start-date
 * click uses id 0.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustTableHistoryEndDateClick implements View.OnClickListener {
    final EntrustTable_history owner;

    EntrustTableHistoryEndDateClick(EntrustTable_history parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.showDialog(1);
    }
}
