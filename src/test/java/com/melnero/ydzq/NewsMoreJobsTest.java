/*
 * Drives the app under Robolectric through an AppRunner: each test opens a screen from the main
 * menu's top grid, feeds it touch, key or click events, and then polls with runUntil until the
 * expected text shows before it asserts. The drag helper advances the main looper between its
 * moves, so the list's scroll and pull handlers run between events as they would on a device.
 * newsCentre is the shared entry for both paging tests, and it returns the list only once the
 * first page's last headline is visible.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.view.InformationScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.SdyjScreen;
import com.android.dazhihui.widget.HAppendList;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The news jobs that NewsJobsTest leaves: paging of the news centre and the paid-service catalogue. */
@RunWith(RobolectricTestRunner.class)
public class NewsMoreJobsTest {

    /**
     * Joins every visible text of the screen into one string, so a match is a substring test and
     * may span neighbouring views.
     */
    private static boolean shows(Activity screen, String text) {
        return AppRunner.visibleTexts(screen).toString().contains(text);
    }

    /** Drags a finger slowly over the list, from its bottom edge to its top (up) or back (down), and lifts it. */
    private static void drag(HAppendList list, boolean up) {
        // Every event uses this down time as the start of its gesture, and each move is stamped 16
        // ms after the one before, matching the 16 ms the looper is advanced before it.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 2 px inside the edge it leaves, so the down event lands within the list's bounds.
        int from = up ? list.getHeight() - 2 : 2;
        int step = up ? -8 : 8;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        int y = from;
        // Stops while 4 px remain: with a height of 400 it starts at 398, steps by -8, sends 49
        // moves and ends at y 6, so it never leaves the list.
        for (int i = 1; i * 8 < list.getHeight() - 4; i++) {
            y += step;
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // The lift reuses the last y, and the 100 ms of looper time after it lets any work that
        // the release posts run before the caller checks.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Opens the news centre from main menu top grid 2 and waits for the end of its first page. */
    private static HAppendList newsCentre(AppRunner app) throws InterruptedException {
        GridView top = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
        // Clicks the third laid-out child of the grid, passing 2 as both position and id.
        top.performItemClick(top.getChildAt(2), 2, 2);
        InformationScreen news = app.runUntilScreen(InformationScreen.class, 10000);
        // The screen can appear before its list is filled; waiting for a headline from the end of
        // the page makes sure the rows exist before any drag.
        app.runUntil(a -> shows(a, "午后银行股放量"), 10000);
        return (HAppendList) news.findViewById(R.id.append_list);
    }

    /** The news centre's list, scrolled to its end and pulled up, loads the next page in its place. */
    @Test
    public void newsNextPage() throws Exception {
        try (AppRunner app = new AppRunner()) {
            HAppendList list = newsCentre(app);
            // the first drag scrolls to the last row, the next pulls up the footer
            for (int i = 0; i < 3 && !shows(app.current(), app.current().getString(R.string.data_isLoading)); i++) {
                // Drags at most three times and stops as soon as the loading text shows, so no
                // further drag follows the one that started the load.
                drag(list, true);
            }
            app.runUntil(a -> shows(a, "上周五沪指收于4611.00点"), 10000);
            app.print();
            assertTrue(shows(app.current(), "05-29 15:04"));
            // The first page's last headline must be gone, which checks that the next page
            // replaced the rows rather than being appended.
            assertFalse(shows(app.current(), "午后银行股放量"));
        }
    }

    /** Pulled down on the first page, the list says it is the first page and stays. */
    @Test
    public void newsFirstPageCheck() throws Exception {
        try (AppRunner app = new AppRunner()) {
            HAppendList list = newsCentre(app);
            // A downward drag on the first page has no earlier page to load.
            drag(list, false);
            // Reads the latest toast without waiting, so the toast must have been raised during
            // the drag's own looper advances.
            assertEquals(app.current().getString(R.string.isFirstPage), ShadowToast.getTextOfLatestToast());
            // The first page's top row still shows, so the pull neither cleared nor replaced the
            // list.
            assertTrue(shows(app.current(), "沪指收涨4.70%报4828.00点"));
        }
    }

    /**
     * An unpaid user's world-market entry of the warnings screen's menu shows the service order prompt; its
     * first order button opens the catalogue of the paid services.
     */
    @Test
    public void serviceCatalogue() throws Exception {
        try (AppRunner app = new AppRunner()) {
            GridView top = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
            // Item 6 of the top grid, by laid-out child, with 6 as position and id, opens the
            // warnings screen.
            top.performItemClick(top.getChildAt(6), 6, 6);
            MessageWarnScreen warn = app.runUntilScreen(MessageWarnScreen.class, 10000);
            // The MENU key raises a popup, and AppRunner.popupView supplies the view that the grid
            // is looked up in.
            warn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            GridView menu = (GridView) AppRunner.popupView().findViewById(R.id.popup_icon_grid);
            menu.performItemClick(menu.getChildAt(3), 3, 3);
            // The order prompt is a dialog, so the wait polls AppRunner.dialog() rather than
            // waiting for a new screen.
            app.runUntil(a -> AppRunner.dialog() != null, 10000);
            app.print();
            // The texts are collected from the dialog's own decor view, because the prompt is
            // outside the activity's window.
            String prompt = AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).toString();
            assertTrue(prompt, prompt.contains("异动提醒：5元/月，盘中实时提醒个股异动"));
            AppRunner.dialog().findViewById(R.id.dinggou_type_button1).performClick();
            SdyjScreen catalogue = app.runUntilScreen(SdyjScreen.class, 10000);
            app.print();
            ListView rows = (ListView) catalogue.findViewById(R.id.lv_sdyj_list);
            // Counts the adapter's rows, not the laid-out children, so rows off screen count too;
            // the texts checked below only need to be among the visible ones.
            assertEquals(17, rows.getAdapter().getCount());
            String texts = AppRunner.visibleTexts(catalogue).toString();
            assertTrue(texts, texts.contains("深度研究") && texts.contains("股票池") && texts.contains("英雄榜"));
        }
    }
}
