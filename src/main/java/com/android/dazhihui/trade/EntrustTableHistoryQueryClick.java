/*
 * Validates the start and end date boxes of EntrustTable_history. When both pass, it starts the
 * history query, shows query status 0 and increments queryCount.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * 历史委托查询的提交事件监听器。
 */
final class EntrustTableHistoryQueryClick implements View.OnClickListener {
    final EntrustTable_history owner;

    EntrustTableHistoryQueryClick(EntrustTable_history parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.startDateInput.getText().toString().length() == 0
                || owner.endDateInput.getText().toString().length() == 0) {
            owner.showDateError(0);
            return;
        }
        /*
         * 起始日期与结束日期的比较。
         */
        if (owner.startDateInput.getText().toString().length() != 8
                || owner.endDateInput.getText().toString().length() != 8) {
            owner.showDateError(1);
            return;
        }
        // Both strings have eight characters at this point, so compareTo orders them character by
        // character. For digit strings in year-month-day order this matches date order, and a
        // later start gives error 2.
        if (owner.startDateInput.getText().toString()
                .compareTo(owner.endDateInput.getText().toString()) > 0) {
            owner.showDateError(2);
            return;
        }

        owner.queryHistory();
        owner.showQueryStatus(0);
        owner.queryCount++;
    }
}
