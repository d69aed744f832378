/*
 * Handles a tap in DepartTable's list. The tapped row's first two columns go to a login screen,
 * and which login opens depends on option column 4 of the current broker in
 * AccountDb.brokerOptions.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;

/**
 * A tapped branch opens the login with the branch's code (1005) as "depart" and its name (1006)
 * as "depart_hz": the login without verification for brokers whose option column 4 is "1", the
 * one with verification for the others. Placeholder rows open nothing.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final DepartTable table;

    ItemClickListener(DepartTable departTable) {
        this.table = departTable;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap before the rows are loaded, or at a position past them, opens nothing.
        if (this.table.rows == null || position >= this.table.rows.length) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("depart", this.table.rows[position][0]);
        bundle.putString("depart_hz", this.table.rows[position][1]);
        // Only the exact string "1" selects TradeLoginSingleCommon; null or any other value picks
        // TradeLoginSingleSpec.
        if ("1".equals(AccountDb.brokerOptions[AppGlobals.brokerIndex][4])) {
            this.table.openScreenWithExtras(TradeLoginSingleCommon.class, bundle);
        } else {
            this.table.openScreenWithExtras(TradeLoginSingleSpec.class, bundle);
        }
    }
}
