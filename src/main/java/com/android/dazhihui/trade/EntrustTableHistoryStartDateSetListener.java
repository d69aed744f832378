/*
 * Stores the year, month and day picked in a DatePickerDialog into the owner's start-date fields,
 * then calls updateStartDate. The month is stored as DatePicker passes it, counting from 0.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EntrustTableHistoryStartDateSetListener implements
        DatePickerDialog.OnDateSetListener {
    final EntrustTable_history owner;

    EntrustTableHistoryStartDateSetListener(EntrustTable_history parent) {
        owner = parent;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        owner.startYear = i;
        owner.startMonth = j;
        owner.startDay = k;
        EntrustTable_history.updateStartDate(owner);
    }
}
