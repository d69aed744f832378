/*
 * Stores the year, month and day picked in a DatePickerDialog into the owner's end-date fields,
 * then calls updateEndDate. The month is stored as DatePicker passes it, counting from 0.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EntrustTableHistoryEndDateSetListener implements
        DatePickerDialog.OnDateSetListener {
    final EntrustTable_history owner;

    EntrustTableHistoryEndDateSetListener(EntrustTable_history parent) {
        owner = parent;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        owner.endYear = i;
        owner.endMonth = j;
        owner.endDay = k;
        EntrustTable_history.updateEndDate(owner);
    }
}
