/*
 * Two end-to-end tests driven by AppRunner. One reaches the attention screen through a minute
 * screen's popup menu. The other waits on a quote screen for the app's periodic comment dialog,
 * follows it into the comment list and pages that list by dragging. Both open the stock through
 * QuoteJobsTest.openStock, so they inherit its handling of the register prompt and the guide.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.view.InterestLevelScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockInfoScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attention level of a stock and the server's live comments, from the start. */
@RunWith(RobolectricTestRunner.class)
public class QuoteInterestJobsTest {

    /**
     * Casts the view found by id to TextView, so a missing id or a view of another kind fails the
     * test with an exception rather than an assertion.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The minute screen's menu item 2 opens the stock's attention: today's followers, their
     * rank among the followed stocks and change, with the day's volume beside them.
     */
    @Test
    public void showsTheAttentionOfAStock() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = QuoteJobsTest.openStock(app, "600000", "16.90");
            minute.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            GridView menu = QuoteJobsTest.findView(AppRunner.popupView(), GridView.class);
            // Item 2 of the popup's grid, by laid-out child, with 2 as position and id.
            menu.performItemClick(menu.getChildAt(2), 2, 2);
            InterestLevelScreen screen = app.runUntilScreen(InterestLevelScreen.class, 10000);
            // The fields are filled from a reply; the wait holds until the follower count has
            // arrived, and then all seven fields are read in one go.
            app.runUntil(a -> text(a, R.id.value3).equals("9350"), 10000);
            app.print();
            // 9350 followers on 2015-06-01, second of the four followed stocks, up 7.47 % from 8700
            assertEquals(Arrays.asList("4", "2", "2015-06-01", "9350", "+7.47", "成交量(手)", "2150000"),
                    Arrays.asList(text(screen, R.id.num), text(screen, R.id.value1), text(screen, R.id.value2),
                            text(screen, R.id.value3), text(screen, R.id.value4), text(screen, R.id.date), text(screen, R.id.value5)));
        }
    }

    /**
     * On a quote screen the app asks the server for its live comments each minute; the newest
     * comes up in a dialog, whose "查看" lists them all, newest first, and scrolling to the end
     * loads the older ones.
     */
    @Test
    public void listsTheServersLiveComments() throws Exception {
        try (AppRunner app = new AppRunner()) {
            QuoteJobsTest.openStock(app, "000002", "13.98");
            // The comment request comes about once a minute, so the wait allows 90 s for
            // AppRunner.asks() to report a pending dialog.
            app.runUntil(a -> AppRunner.asks(), 90000);
            app.print();
            TextView message = AppRunner.dialog().findViewById(android.R.id.message);
            assertEquals("上证指数 收4828.00，+4.70%", message.getText().toString());
            // The positive button moves on to the screen that lists all comments.
            app.press(DialogInterface.BUTTON_POSITIVE);
            StockInfoScreen screen = app.runUntilScreen(StockInfoScreen.class, 10000);
            ListView view = screen.findViewById(R.id.listTab);
            // The list view carries extra header or footer views, so the rows are read from the
            // wrapped adapter, whose count and positions leave those views out.
            android.widget.ListAdapter list = ((android.widget.HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
            // More than one row means the list reply has arrived, not only the comment already
            // shown.
            app.runUntil(a -> list.getCount() > 1, 10000);
            app.print();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                rows.add(String.valueOf(list.getItem(i)));
            }
            System.out.println("[rows] " + rows);
            // Only the first three rows, newest first, are pinned, so further rows in the reply do
            // not affect the check.
            assertEquals(Arrays.asList("上证指数 收4828.00，+4.70%", "深证成指 收16750.00，+4.03%", "浦发银行 收16.90，+3.68%"),
                    rows.subList(0, 3));
            // the first page holds the 10 newest; dragging the list to its end loads the older ones
            app.runUntil(a -> {
                // The drag runs inside the predicate, so it repeats on every poll until the older
                // page arrives or 20 s pass.
                drag(view);
                return list.getCount() > 10;
            }, 20000);
            System.out.println("[rows] " + list.getCount() + " " + list.getItem(list.getCount() - 1));
            // Index 9 is the last row of the first page of 10 and index 10 is the first older row,
            // so the two checks pin the join between the pages.
            assertEquals("阿里巴巴 收85.16，+1.14%", list.getItem(9));
            assertEquals("国债1537 收100.580，+0.05%", list.getItem(10));
        }
    }

    /** Drags the list up by its height, as a finger does. */
    private static void drag(View view) {
        // Event times are fixed at 0, 10 and 1000 ms and no looper time passes between events;
        // with a height of 400 the gesture starts at 399, moves in steps of 39 through 11 moves to
        // y 9, then lifts at 0.
        int x = view.getWidth() / 2;
        // Clamped to at least 2, so a list with height 0 still gets a start point and the moves y
        // 2 and y 1, since the step is then 1.
        int bottom = Math.max(2, view.getHeight() - 1);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int y = bottom; y > 0; y -= Math.max(1, bottom / 10)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, 0, 0));
    }
}
