/*
 * Checks LuckyForm's two date fields on a click. When both are exactly 8 characters, it opens
 * LuckyTable with them as "sdate" and "edate". An empty field gives error 0 and a wrong length
 * gives error 1.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the allotment numbers of the date range once both dates have their 8 digits.
 */
final class QueryClickListener implements View.OnClickListener {
    final LuckyForm form;

    QueryClickListener(LuckyForm luckyForm) {
        this.form = luckyForm;
    }

    public final void onClick(View v) {
        String start = this.form.m_txtDateFrom.getText().toString();
        String end = this.form.m_txtDateTo.getText().toString();
        // Emptiness is checked first, so one empty field gives error 0 whatever the other field's
        // length.
        if (start.length() == 0 || end.length() == 0) {
            this.form.showDateError(0);
        } else if (start.length() != 8 || end.length() != 8) {
            this.form.showDateError(1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("sdate", start);
            bundle.putString("edate", end);
            this.form.openScreenWithExtras(LuckyTable.class, bundle);
        }
    }
}
