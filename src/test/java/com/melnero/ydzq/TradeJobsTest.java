/*
 * Holds the broker-trading steps that the trade job tests share, plus its own login test.
 * toTradeLogin goes from the home page through a stock search and its minute screen to the trade
 * login, and login adds the password. pick opens a trade-menu item, order fills in and submits the
 * order screen, and confirm accepts the 委托确认 dialog and returns the 委托结果 message. rows and table
 * read the table a screen shows. The steps run in that order within one AppRunner, and
 * clearTradeState runs before each test because the session lives in statics.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.ctrl.TableView;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.CapitalandHoldingTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;

import java.util.Arrays;

import com.android.dazhihui.trade.protocol.TradeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The broker trading jobs, from the app's start against the stand-in's trade port. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    /**
     * The broker account seeded before the trade login and the password it accepts. The j48 test
     * shows that any other password is refused.
     */
    static final String ACCOUNT = "100000001";
    static final String PASSWORD = "135790";

    /** Each test is a new start of the app: no trade session is left from an earlier one. */
    @Before
    public void newStart() {
        clearTradeState();
    }

    static void clearTradeState() {
        // Drops any trade session that an earlier test in the same JVM left in statics.
        TradeRequest.clearSession();
        // the stock screen's one-time registration offer (RegisterScreen) was seen on an earlier run
        com.android.dazhihui.AppGlobals.isDrawing = true;
    }

    /** Opens the order screen from the menu and enters code, price and volume. */
    static EntrustNew order(AppRunner app, TradeMenuNew menu, int direction, String code, String price,
            String volume) throws InterruptedException {
        // The direction is the trade menu's grid position. In these tests, 0 opens the buy order
        // and 1 the sell order.
        pick(menu, direction);
        EntrustNew entrust = app.runUntilScreen(EntrustNew.class, 30000);
        ((EditText) entrust.findViewById(R.id.entrust_code)).setText(code);
        // The name field fills once the code has been looked up. Price and volume are typed only
        // after that and after a further 1.5 s run, so the screen has finished reacting to the
        // code.
        app.runUntil(a -> ((android.widget.TextView) a.findViewById(R.id.entrust_name)).getText().length() > 0, 15000);
        app.runUntil(a -> true, 1500);
        ((EditText) entrust.findViewById(R.id.entrust_price)).setText(price);
        ((EditText) entrust.findViewById(R.id.entrust_volume)).setText(volume);
        entrust.findViewById(R.id.entrust_submit).performClick();
        return entrust;
    }

    /** The showing alert dialog of the title (a loading dialog may have been shown after it), or null. */
    static android.app.AlertDialog shown(String title) {
        // Walks every dialog shown so far. isShowing leaves out dismissed ones, and matching on
        // the title skips a loading dialog shown after the wanted one.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof android.app.AlertDialog
                    && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()))) {
                return (android.app.AlertDialog) d;
            }
        }
        return null;
    }

    /** Confirms the order and returns the result the screen shows; its OK goes back to the menu. */
    static String confirm(AppRunner app) throws InterruptedException {
        // shown returns null when no 委托确认 dialog is showing, so confirm without a submitted order
        // ends in a NullPointerException.
        shown("委托确认").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.runUntil(a -> shown("委托结果") != null, 15000);
        android.app.AlertDialog result = shown("委托结果");
        String message = String.valueOf(shadowOf(result).getMessage());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the current screen is finishing, which the result's OK causes, so the caller
        // can resume the trade menu.
        app.runUntil(Activity::isFinishing, 5000);
        return message;
    }

    /** Main menu, search 600000, its minute screen, the bottom bar's trade button: the trade login. */
    static TradeLoginCenter toTradeLogin(AppRunner app) throws InterruptedException {
        // The account is seeded before any screen opens. The home page's search key then opens
        // SearchStockScreen.
        app.seedBroker(ACCOUNT);
        app.toMainMenu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        SearchStockScreen search = app.runUntilScreen(SearchStockScreen.class, 30000);
        ((EditText) search.findViewById(R.id.search_input)).setText("600000");
        ListView list = (ListView) search.findViewById(R.id.listView);
        app.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000);
        // The first result for 600000 opens its minute screen, and its bottom trade button leads
        // to the login. The long timeouts cover each step's wait on the server.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MinuteScreen minute = app.runUntilScreen(MinuteScreen.class, 45000);
        minute.findViewById(R.id.bottom_tradingroom).performClick();
        TradeLoginCenter login = app.runUntilScreen(TradeLoginCenter.class, 30000);
        // the broker's selection is reported and the screen's timer refills the account list (the
        // verification types come last); that list is laid out and its selection reported, which
        // clears the password field: only then does a person type the password
        app.runUntil(a -> ((android.widget.Spinner) a.findViewById(0x7f0c0027)).getAdapter() != null
                && ((android.widget.Spinner) a.findViewById(0x7f0c0021)).getSelectedView() != null, 15000);
        // A short extra run after both spinners are ready, so the selection handling does not
        // clear the password typed next.
        app.runUntil(a -> true, 100);
        return login;
    }

    static TradeMenuNew login(AppRunner app) throws InterruptedException {
        TradeLoginCenter login = toTradeLogin(app);
        ((EditText) login.findViewById(0x7f0c0023)).setText(PASSWORD);
        login.findViewById(0x7f0c002d).performClick();
        return app.runUntilScreen(TradeMenuNew.class, 60000);
    }

    /** Clicks the trade menu's grid item, as a person taps it. */
    static void pick(TradeMenuNew menu, int position) {
        GridView grid = (GridView) menu.findViewById(R.id.gridView2);
        // Passes the child at that position as the clicked view, as a tap does. getChildAt gives
        // null when the grid has fewer laid-out children.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Depth-first search of the view tree for the first TableView, returning null if there is
     * none.
     */
    static TableView table(View view) {
        if (view instanceof TableView) {
            return (TableView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TableView table = table(((ViewGroup) view).getChildAt(i));
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    /**
     * The rows the table on the screen shows, once they hold the expected text (a late reply to the
     * screen before may fill the table first) or the time is up.
     */
    static String rows(AppRunner app, Activity screen, String expected) throws InterruptedException {
        // Polls until the expected text appears or 15 seconds pass, then reads the rows again. On
        // a timeout, the caller's assertion fails with these rows as its message.
        app.runUntil(a -> rowsOf(screen).contains(expected), 15000);
        return rowsOf(screen);
    }

    private static String rowsOf(Activity screen) {
        TableView table = table(screen.getWindow().getDecorView());
        // Arrays.deepToString renders each row as [cell, cell, ...], which is the form the
        // expected strings use. A missing table or missing rows give an empty string.
        return table == null || table.getRows() == null ? "" : Arrays.deepToString(table.getRows());
    }

    @Test
    public void j48_logsInToTheBrokerAndAWrongPasswordIsRefused() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeLoginCenter login = toTradeLogin(app);
            app.print();
            ((EditText) login.findViewById(0x7f0c0023)).setText("000000");
            login.findViewById(0x7f0c002d).performClick();
            // The wrong password is refused with a toast, and the same login screen then takes the
            // right one without a new start.
            app.runUntil(a -> "帐号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
            assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
            ((EditText) login.findViewById(0x7f0c0023)).setText(PASSWORD);
            login.findViewById(0x7f0c002d).performClick();
            TradeMenuNew menu = app.runUntilScreen(TradeMenuNew.class, 20000);
            app.print();
            assertNotNull("the trade menu after the login", menu);
        }
    }
}
