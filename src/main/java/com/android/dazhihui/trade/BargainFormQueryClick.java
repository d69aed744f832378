/*
 * Checks the start and end date boxes of its BargainForm owner and, when both are valid, opens
 * BargainTable_history with their text under the sdate and edate keys.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

final class BargainFormQueryClick implements View.OnClickListener {
    final BargainForm owner;

    BargainFormQueryClick(BargainForm parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.startDateInput.getText().toString().length() == 0
                || owner.endDateInput.getText().toString().length() == 0) {
            owner.showDateError(0);
            return;
        }

        // Only length is tested here, so error 0 covers an empty box and error 1 any other length,
        // such as a seven-character entry.
        if (owner.startDateInput.getText().toString().length() != 8
                || owner.endDateInput.getText().toString().length() != 8) {
            owner.showDateError(1);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sdate", owner.startDateInput.getText().toString());
        bundle.putString("edate", owner.endDateInput.getText().toString());
        owner.openScreenWithExtras(com.android.dazhihui.trade.BargainTable_history.class, bundle);
    }
}
