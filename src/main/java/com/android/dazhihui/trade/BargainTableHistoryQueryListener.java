/*
 * Handles the query button on BargainTable_history by validating the start and end date inputs.
 * The first failed check is reported through showDateError with code 0, 1 or 2. When every check
 * passes, the table is refreshed, status toast 0 is shown and inputFilled is incremented.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class BargainTableHistoryQueryListener implements View.OnClickListener {
    final BargainTable_history table;

    BargainTableHistoryQueryListener(BargainTable_history bargainTable_history) {
        this.table = bargainTable_history;
    }

    public final void onClick(View v) {
        // Both dates must be filled in, 8 characters long and in order
        if (this.table.startDateInput.getText().toString().length() == 0 || this.table.endDateInput.getText().toString().length() == 0) {
            this.table.showDateError(0);
        } else if (this.table.startDateInput.getText().toString().length() != 8 || this.table.endDateInput.getText().toString().length() != 8) {
            this.table.showDateError(1);
        } else if (this.table.startDateInput.getText().toString().compareTo(this.table.endDateInput.getText().toString()) > 0) {
            this.table.showDateError(2);
        } else {
            this.table.refresh();
            this.table.showStatusToast(0);
            this.table.inputFilled++;
        }
    }
}
