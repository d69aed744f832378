/*
 * Checks FundBargainForm's two date fields on a click. When both hold exactly 8 characters, it
 * opens FundBargainTable with them as "sdate" and "edate". Otherwise the form shows error 0 for an
 * empty field or error 1 for a wrong length.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the fund deals of the date range once both dates have their 8 digits.
 */
final class FundBargainQueryListener implements View.OnClickListener {
    final FundBargainForm form;

    FundBargainQueryListener(FundBargainForm fundBargainForm) {
        this.form = fundBargainForm;
    }

    public final void onClick(View v) {
        String start = this.form.startDateEdit.getText().toString();
        String end = this.form.endDateEdit.getText().toString();
        // Emptiness is tested first, so an empty start date with a 9-character end date still
        // gives error 0, not error 1.
        if (start.length() == 0 || end.length() == 0) {
            this.form.showDateError(0);
        } else if (start.length() != 8 || end.length() != 8) {
            this.form.showDateError(1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("sdate", start);
            bundle.putString("edate", end);
            this.form.openScreenWithExtras(FundBargainTable.class, bundle);
        }
    }
}
