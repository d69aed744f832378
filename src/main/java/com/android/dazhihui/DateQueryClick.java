/*
 * Checks the start and end date fields of a DateActivity and, if they pass, opens the table
 * activity picked by activity.queryType, passing both texts as the "sdate" and "edate" extras.
 * Checks run in a fixed order and only the first failure is reported through showDateError: an
 * empty field gives 0, a field that is not exactly eight characters gives 1, and a start after the
 * end gives 2. The query is only launched once all three checks pass.
 */
package com.android.dazhihui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.BargainTable_history;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.FundBargainTable;
import com.android.dazhihui.trade.FundEntrustTable;
import com.android.dazhihui.trade.LuckyTable;
import com.android.dazhihui.trade.MoneyCheckTable;
import com.android.dazhihui.trade.MoneyListTable;

final class DateQueryClick implements View.OnClickListener {
    final DateActivity activity;

    DateQueryClick(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The empty check comes first, so the length check below only ever sees non-empty text in
        // both fields.
        if (activity.startDateText.getText().toString().length() == 0
                || activity.endDateText.getText().toString().length() == 0) {
            activity.showDateError(0);
        } else if (activity.startDateText.getText().toString().length() != 8
                || activity.endDateText.getText().toString().length() != 8) {
            // Length alone is tested, not content; a seven-character field gives error 1 and any
            // eight characters pass.
            activity.showDateError(1);
        } else if (activity.startDateText.getText().toString()
                .compareTo(activity.endDateText.getText().toString()) > 0) {
            // String.compareTo compares character by character; with both texts eight characters
            // long, a start of "00000002" against an end of "00000001" gives a positive result and
            // error 2, while equal texts pass.
            activity.showDateError(2);
        } else {
            // Every case builds a new Intent and Bundle with the same two date extras and differs
            // only in the target class; a queryType with no case opens nothing and shows no error.
            switch (activity.queryType) {
                case 3055:
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    // The texts are read again from the fields here, in the same click, so the
                    // extras hold exactly the values checked above.
                    bundle1.putString("sdate", activity.startDateText.getText().toString());
                    bundle1.putString("edate", activity.endDateText.getText().toString());
                    // Only the EntrustTable case adds an int "type", set to 1; the other targets
                    // get just the two dates.
                    bundle1.putInt("type", 1);
                    intent1.putExtras(bundle1);
                    intent1.setClass(activity, EntrustTable.class);
                    activity.startActivity(intent1);
                    break;
                case 3068:
                    Intent intent2 = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("sdate", activity.startDateText.getText().toString());
                    bundle2.putString("edate", activity.endDateText.getText().toString());
                    intent2.putExtras(bundle2);
                    intent2.setClass(activity, BargainTable_history.class);
                    activity.startActivity(intent2);
                    break;
                case 3069:
                    Intent intent3 = new Intent();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("sdate", activity.startDateText.getText().toString());
                    bundle3.putString("edate", activity.endDateText.getText().toString());
                    intent3.putExtras(bundle3);
                    intent3.setClass(activity, LuckyTable.class);
                    activity.startActivity(intent3);
                    break;
                case 3070:
                    Intent intent4 = new Intent();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("sdate", activity.startDateText.getText().toString());
                    bundle4.putString("edate", activity.endDateText.getText().toString());
                    intent4.putExtras(bundle4);
                    intent4.setClass(activity, FundBargainTable.class);
                    activity.startActivity(intent4);
                    break;
                case 3087:
                    Intent intent5 = new Intent();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("sdate", activity.startDateText.getText().toString());
                    bundle5.putString("edate", activity.endDateText.getText().toString());
                    intent5.putExtras(bundle5);
                    intent5.setClass(activity, FundEntrustTable.class);
                    activity.startActivity(intent5);
                    break;
                case 3088:
                    Intent intent6 = new Intent();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("sdate", activity.startDateText.getText().toString());
                    bundle6.putString("edate", activity.endDateText.getText().toString());
                    intent6.putExtras(bundle6);
                    intent6.setClass(activity, MoneyListTable.class);
                    activity.startActivity(intent6);
                    break;
                case 3091:
                    Intent intent7 = new Intent();
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("sdate", activity.startDateText.getText().toString());
                    bundle7.putString("edate", activity.endDateText.getText().toString());
                    intent7.putExtras(bundle7);
                    intent7.setClass(activity, MoneyCheckTable.class);
                    activity.startActivity(intent7);
                    break;
            }
        }
    }
}
