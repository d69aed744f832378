/*
 * Drives the app through its date-range trade queries after one login and checks the rows each
 * result screen shows. Four of the queries go the same way. dateForm opens the query list from the
 * menu, picks a query by position and submits a range. The test then waits for the result screen,
 * reads its rows as text with TradeJobsTest.rows or layoutRows, and backs out twice to reach the
 * menu again. The allotment query instead opens straight from the menu and takes its dates on its
 * own screen.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.trade.BargainTable_history;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.LuckyTable_history;
import com.android.dazhihui.trade.MoneyCheckTable;
import com.android.dazhihui.trade.MoneyListTable;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.widget.TableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade menu's date-range queries (history orders and deals, allotment numbers, money flow and
 * statement) after one broker login, in a JVM of its own (the app keeps its session in statics).
 * The stand-in's account has the orders of 2015-05-26 to 05-28 and allotments of 05-22 and 05-29.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeQueryHistoryJobTest {

    @Before
    public void newStart() {
        // Runs before each test, so the login below does not start from trade state that an
        // earlier test left.
        TradeJobsTest.clearTradeState();
    }

    /** The menu's history query `which`, its date form filled with from and to, and its query pressed. */
    private static DateActivity dateForm(AppRunner app, TradeMenuNew menu, int which, String from, String to)
            throws InterruptedException {
        TradeJobsTest.pick(menu, 3);
        ListView queries = AppRunner.dialog().getListView();
        // Clicks the row at position which, but getChildAt takes a child index, which matches the
        // position only while the list is laid out from its first row.
        queries.performItemClick(queries.getChildAt(which), which, which);
        // Waits for the date form (limit 10000) before any of its fields is filled.
        DateActivity form = app.runUntilScreen(DateActivity.class, 10000);
        ((EditText) form.findViewById(R.id.date_start)).setText(from);
        ((EditText) form.findViewById(R.id.date_end)).setText(to);
        form.findViewById(R.id.date_query).performClick();
        // The form is returned so that a caller whose range is refused can correct the fields and
        // press query again on the same screen, as the test's first query does.
        return form;
    }

    /** Like TradeJobsTest.rows, for the screens that list in a TableLayout. */
    private static String layoutRows(AppRunner app, Activity screen, String expected) throws InterruptedException {
        TableLayout table = (TableLayout) screen.findViewById(R.id.mShowTableLayout);
        // Polls until the expected text is among the rows, because the rows arrive only after the
        // query's answer; the rows are then read once more for the caller.
        app.runUntil(a -> layoutRows(table).contains(expected), 15000);
        return layoutRows(table);
    }

    private static String layoutRows(TableLayout table) {
        StringBuilder rows = new StringBuilder();
        // getRows is null before any answer, so an empty list is walked and the text is empty
        // rather than a NullPointerException.
        for (String[] row : table.getRows() == null ? new java.util.Vector<String[]>() : table.getRows()) {
            // Rows are joined with no separator, e.g. [万科A, 500, 13.20, 买入, 20150527,
            // 140233][浦发银行, ...], which is the shape the asserts compare.
            rows.append(java.util.Arrays.toString(row));
        }
        return rows.toString();
    }

    @Test
    public void j53_j54_j55_queriesOfADateRange() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeMenuNew menu = TradeJobsTest.login(app);
            // history orders; a start after the end is refused by the form
            DateActivity form = dateForm(app, menu, 0, "20150531", "20150527");
            // The refused range leaves the form open, so the same form gets the corrected dates
            // below.
            assertEquals("\u3000\u3000起始日期,不能比结束日期晚。", ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(R.id.date_start)).setText("20150527");
            ((EditText) form.findViewById(R.id.date_end)).setText("20150531");
            form.findViewById(R.id.date_query).performClick();
            EntrustTable orders = app.runUntilScreen(EntrustTable.class, 10000);
            String rows = TradeJobsTest.rows(app, orders, "平安银行");
            System.out.println("[history orders] " + rows);
            // For the range 0527 to 0531, the 平安银行 order of 0528 and the filled 万科A order of 0527
            // appear, while 浦发银行, dealt on 0526, falls outside the range and must be absent.
            assertTrue(rows, rows.contains("[000001, 平安银行, 买入, 买入, 已撤单, 14.00, 300, 0, 300, 0100000001, 20150528, 093512]")
                    && rows.contains("[000002, 万科A, 买入, 买入, 全部成交, 13.20, 500, 500, 0, 0100000001, 20150527, 140233]")
                    && !rows.contains("浦发银行"));
            app.back();
            // The first back leaves the result screen and the second leaves the date form; back
            // returns the activity then on top, the menu that the next query needs.
            menu = (TradeMenuNew) app.back();
            // history deals of May (the cancelled order is no deal)
            dateForm(app, menu, 1, "20150501", "20150531");
            BargainTable_history deals = app.runUntilScreen(BargainTable_history.class, 10000);
            // 浦发银行 is the older deal and is listed last, so once it shows, both rows are there.
            rows = layoutRows(app, deals, "浦发银行");
            System.out.println("[history deals] " + rows);
            // An exact match, newest first: 万科A of 0527 and then 浦发银行 of 0526, with nothing else
            // for May.
            assertEquals("[万科A, 500, 13.20, 买入, 20150527, 140233][浦发银行, 1000, 15.80, 买入, 20150526, 100512]", rows);
            app.back();
            menu = (TradeMenuNew) app.back();
            // money flow of May, each with the balance after it
            dateForm(app, menu, 2, "20150501", "20150531");
            MoneyListTable flow = app.runUntilScreen(MoneyListTable.class, 10000);
            rows = TradeJobsTest.rows(app, flow, "浦发");
            System.out.println("[money flow] " + rows);
            // Newest first: 106600.00 − 6600.00 for the 500 万科A gives 100000.00, and 106600.00 is
            // what was left after the 15800.00 浦发 buy of 0526.
            assertTrue(rows, rows.contains("[[20150527, 500, 证券买入, -6600.00, 100000.00], [20150526, 1000, 证券买入, -15800.00, 106600.00]]"));
            app.back();
            menu = (TradeMenuNew) app.back();
            // statement of 05-27 alone
            dateForm(app, menu, 3, "20150527", "20150527");
            MoneyCheckTable statement = app.runUntilScreen(MoneyCheckTable.class, 10000);
            rows = TradeJobsTest.rows(app, statement, "万科A");
            System.out.println("[statement] " + rows);
            // A single row for 0527, where 500 × 13.20 = 6600.00 paid leaves a balance of
            // 100000.00; the last four amounts are 0.00.
            assertEquals("[[20150527, 140233, 证券买入, 人民币, -6600.00, 100000.00, 000002, 万科A, 13.20, 500, 6600.00, 0.00, 0.00, 0.00, 0.00]]", rows);
            app.back();
            menu = (TradeMenuNew) app.back();
            // allotment numbers, asked again for May on the screen
            TradeJobsTest.pick(menu, 8);
            // Menu entry 8 opens the allotment screen with no date form, so its own date fields
            // and query button are used below.
            LuckyTable_history lucky = app.runUntilScreen(LuckyTable_history.class, 10000);
            ((EditText) lucky.findViewById(R.id.date1)).setText("20150501");
            ((EditText) lucky.findViewById(R.id.date2)).setText("20150531");
            lucky.findViewById(R.id.mbutton_query).performClick();
            rows = layoutRows(app, lucky, "平安银行");
            System.out.println("[allotments] " + rows);
            // Both May allotments appear oldest first (0522, then 0529), so waiting for 平安银行 waits
            // for the last row.
            assertEquals("[浦发银行, 100203116, 2, 20150522, 600000][平安银行, 300012481, 4, 20150529, 000001]", rows);
        }
    }
}
