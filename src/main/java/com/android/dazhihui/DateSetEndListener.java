/*
 * Takes the end date chosen in a DatePickerDialog, copies year, month and day into the activity's
 * end fields, then calls updateEndDate.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetEndListener implements DatePickerDialog.OnDateSetListener {
    final DateActivity activity;

    DateSetEndListener(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        activity.endYear = year;
        // DatePicker reports month zero-based, 0 for January, and it is stored as received.
        activity.endMonth = month;
        activity.endDay = day;
        activity.updateEndDate();
    }
}
