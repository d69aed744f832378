/*
 * Takes the start date chosen in a DatePickerDialog, copies year, month and day into the
 * activity's start fields, then calls updateStartDate.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetStartListener implements DatePickerDialog.OnDateSetListener {
    final DateActivity activity;

    DateSetStartListener(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        activity.startYear = year;
        // DatePicker reports month zero-based, 0 for January, and it is stored as received without
        // adjustment.
        activity.startMonth = month;
        activity.startDay = day;
        activity.updateStartDate();
    }
}
