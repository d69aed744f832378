/*
 * Robolectric tests for editing the my-stocks list, keeping it with a phone account, the
 * discussion and comment screens, and the subscriber-only signal feeds, each run in its own
 * AppRunner. Screens are reached by grid clicks, the search key or popup menus, and runUntil waits
 * for them. Results are read from visibleTexts, the latest toast, or the shared
 * AppGlobals.selfStocks, which the search add button, the edit screen and the account sync all
 * change. Two pairs of tests differ only in app.server.subscribe: with it the feed screens open,
 * and without it the main menu opens UpdatePrompt instead. Row gestures are built by hand from
 * MotionEvent so that a drag can start on a row's handle.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.CommentListScreen;
import com.android.dazhihui.view.MessageNotifyScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.PanZhongScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.SettingScreen;
import com.android.dazhihui.view.StockAddMineListScreen;
import com.android.dazhihui.view.StockMineListScreen;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing my stocks, the stock discussion, the signal feeds, the prompt dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyStocksMoreJobsTest {

    private static void clickCell(Activity screen, int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        // getChildAt needs the cell to be laid out, and the same number is passed as both position
        // and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** A finger event on a list at x, over the middle of its row n. */
    private static void drag(ListView list, int x, int n, int action) {
        View row = list.getChildAt(n);
        // y is the row's vertical middle in list coordinates: a row with top 120 and height 60
        // gives 150.
        int y = row.getTop() + row.getHeight() / 2;
        // Down, move and up all go to the list itself, so the list's own touch handling decides
        // whether a drag began on a handle.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static boolean shows(Activity screen, String text) {
        // This matches a substring of the joined list text, so a text inside a longer string still
        // counts.
        return AppRunner.visibleTexts(screen).toString().contains(text);
    }

    /** Search adds two stocks; my stocks' title menu 编辑自选 deletes one and drags another to the top; BACK saves. */
    @Test
    public void editMyStocks() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The search key on the main menu opens SearchStockScreen, and the same screen is
            // reused for both codes.
            app.toMainMenu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
            SearchStockScreen search = app.runUntilScreen(SearchStockScreen.class, 10000);
            for (String code : new String[] {"600000", "000002"}) {
                ((EditText) search.findViewById(R.id.search_input)).setText(code);
                ListView found = (ListView) search.findViewById(R.id.listView);
                // code is effectively final in each loop turn, so the lambda sees this turn's
                // code. The wait also needs a laid-out row before that row's add button is
                // clicked.
                app.runUntil(a -> shows(a, code.equals("600000") ? "浦发银行" : "万科A") && found.getChildCount() > 0, 10000);
                found.getChildAt(0).findViewById(R.id.layout_seek_stock_item_add).performClick();
            }
            app.back();
            // BACK closes search and resumePrevious returns the main menu, whose top grid cell 4
            // opens my stocks. Waiting for 万科A shows the adds were kept.
            clickCell(app.resumePrevious(), R.id.toplistGrid, 4);
            StockMineListScreen mine = (StockMineListScreen) app.runUntil(a -> a instanceof StockMineListScreen
                    && shows(a, "万科A"), 20000);
            app.print();
            ((android.view.ViewGroup) mine.findViewById(R.id.title_view_refresh).getParent()).getChildAt(0).performClick();
            // The title bar child before the refresh button opens a popup. Entry 7 of its grid
            // leads to StockAddMineListScreen.
            app.itemToNext((GridView) AppRunner.popupView().findViewById(R.id.popup_grid), 7, 10000);
            StockAddMineListScreen edit = app.runUntilScreen(StockAddMineListScreen.class, 10000);
            ListView rows = (ListView) edit.findViewById(R.id.addminestockcodelistview);
            // The wait is for four laid-out rows because the delete button and the handle below
            // are found by row index.
            app.runUntil(a -> rows.getChildCount() == 4, 5000);
            // delete 上证指数 (the app asks first), then drag 万科A by its handle to the top in one move
            rows.getChildAt(1).findViewById(R.id.stock_add_delete).performClick();
            // The delete asks first, and the positive button confirms it, so the row count falls
            // from 4 to 3.
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            app.runUntil(a -> rows.getChildCount() == 3, 5000);
            // After the delete, 万科A is at row 2. The press lands one pixel inside the handle's
            // left edge at the row's middle, so it starts on the handle.
            View handle = rows.getChildAt(2).findViewById(R.id.drag_handle);
            drag(rows, handle.getLeft() + 1, 2, MotionEvent.ACTION_DOWN);
            // The move and the release use x 0 at row 0's middle. This ends the drag over the top
            // row, so 万科A lands first and the other two rows move down one.
            drag(rows, 0, 0, MotionEvent.ACTION_MOVE);
            drag(rows, 0, 0, MotionEvent.ACTION_UP);
            app.runUntil(a -> true, 1000);
            app.print();
            // Each row shows its code, its name and 删除, so three rows give nine texts in their new
            // order.
            assertEquals("[000002, 万科A, 删除, 399001, 深证成指, 删除, 600000, 浦发银行, 删除]", AppRunner.visibleTexts(edit).toString());
            // BACK from the edit screen saves the order, and resumePrevious brings my stocks back
            // to quote the list again.
            app.back();
            app.resumePrevious();
            // the saved list, quoted again by the stand-in in its new order
            app.runUntil(a -> AppRunner.visibleTexts(a).indexOf("万科A") >= 0
                    && AppRunner.visibleTexts(a).indexOf("万科A") < AppRunner.visibleTexts(a).indexOf("深证成指"), 20000);
            app.print();
            List<String> texts = AppRunner.visibleTexts(mine);
            // indexOf returns −1 for a missing name, so the deleted 上证指数 is checked with contains
            // instead.
            assertTrue(texts.toString(), texts.indexOf("深证成指") < texts.indexOf("浦发银行") && !texts.contains("上证指数"));
            // 13.98 and -1.75 are 万科A's price and change% as the server sends them. The same
            // -1.75% appears on the key focus screen.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("万科A", "13.98", "-1.75")));
            // the codes the list did not show (the stand-in does not know them) stay after the edited ones
            assertTrue(AppGlobals.selfStocks.toString(), AppGlobals.selfStocks.toString().startsWith("[SZ000002, SZ399001, SH600000"));
        }
    }

    /**
     * A phone user's my stocks are kept with the account: the login merges the account's list into
     * the local one; with the sync switched back on, 以云端自选股为准 drops what was added meanwhile.
     */
    @Test
    public void myStocksKeptWithTheAccount() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // A copy is taken before login, because the login changes AppGlobals.selfStocks and
            // the merge check needs the list as it was.
            List<String> local = new java.util.ArrayList<>(AppGlobals.selfStocks);
            // StartJobsTest's helpers open the phone login from the menu and sign in with this
            // number and code.
            StartJobsTest.phoneLogin(app, StartJobsTest.openPhoneLogin(app, menu), "13800138000", "246810");
            // the account's list of the data (SH601398, SZ000002) merged with the local one
            app.runUntil(a -> AppGlobals.selfStocks.contains("SH601398"), 15000);
            // A merge keeps every local code and adds the account's codes, so both
            // containsAll(local) and the account code SZ000002 must hold.
            assertTrue(AppGlobals.selfStocks.toString(), AppGlobals.selfStocks.containsAll(local) && AppGlobals.selfStocks.contains("SZ000002"));
            // After the merge the app shows a dialog, and it is confirmed before the settings are
            // opened.
            app.runUntil(a -> AppRunner.asks(), 10000);
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            // the sync off (自选股同步, second choice), then 浦发银行 added on the phone only
            SettingScreen settings = app.openSettings(menu);
            ListView items = (ListView) settings.findViewById(2131493990);
            // Item 1 of the settings list is the sync entry. performItemClick with a null view
            // still passes position 1 to the list's click listener.
            items.performItemClick(null, 1, 1);
            ((android.widget.RadioButton) AppRunner.dialog().findViewById(2)).performClick();
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            // menu is the activity from before login, and the search key is sent to it directly.
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
            SearchStockScreen search = app.runUntilScreen(SearchStockScreen.class, 10000);
            ((EditText) search.findViewById(R.id.search_input)).setText("600000");
            ListView found = (ListView) search.findViewById(R.id.listView);
            app.runUntil(a -> shows(a, "浦发银行") && found.getChildCount() > 0, 10000);
            found.getChildAt(0).findViewById(R.id.layout_seek_stock_item_add).performClick();
            // The add button changes AppGlobals.selfStocks at once, so this is checked without a
            // wait.
            assertTrue(AppGlobals.selfStocks.contains("SH600000"));
            app.back();
            app.resumePrevious();
            // the sync on again asks which list to keep: the account's
            items.performItemClick(null, 1, 1);
            ((android.widget.RadioButton) AppRunner.dialog().findViewById(1)).performClick();
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            // Turning the sync back on opens a further dialog that asks which list wins. Its texts
            // are read from the dialog window's decor view.
            List<String> choices = AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView());
            assertTrue(choices.toString(), choices.containsAll(Arrays.asList("以本地自选股为准", "以云端自选股为准", "合并本地与云端自选股")));
            ((android.widget.RadioButton) AppRunner.dialog().findViewById(2)).performClick();
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            // SH600000 was added only locally while the sync was off. Keeping the account's list
            // therefore drops it, while the account's SH601398 stays.
            app.runUntil(a -> !AppGlobals.selfStocks.contains("SH600000"), 10000);
            assertTrue(AppGlobals.selfStocks.toString(), !AppGlobals.selfStocks.contains("SH600000") && AppGlobals.selfStocks.contains("SH601398"));
        }
    }

    /** My stocks' title menu, the discussion list (自选公告) of the list's stocks; a topic opens with its comments; post one. */
    @Test
    public void stockDiscussion() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 4);
            StockMineListScreen mine = (StockMineListScreen) app.runUntil(a -> a instanceof StockMineListScreen
                    && shows(a, "上证指数"), 20000);
            ((android.view.ViewGroup) mine.findViewById(R.id.title_view_refresh).getParent()).getChildAt(0).performClick();
            GridView modes = (GridView) AppRunner.popupView().findViewById(R.id.popup_grid);
            // Entry 5 of the title popup's grid switches my stocks to the discussion list, which
            // is shown in mine_list's inner ListView.
            modes.performItemClick(modes.getChildAt(5), 5, 5);
            ListView topics = ((com.android.dazhihui.widget.HAppendList) mine.findViewById(R.id.mine_list)).getListView();
            // The count is read through the adapter rather than the children, so it does not
            // depend on layout.
            app.runUntil(a -> topics.getAdapter().getCount() > 0, 10000);
            app.print();
            // only the topics on the list's stocks: none on 浦发银行, which the list lacks
            assertEquals(1, topics.getAdapter().getCount());
            // getView with a null convertView builds a fresh view for item 0, so its texts can be
            // read even if the row is not on screen.
            String topic = AppRunner.visibleTexts(topics.getAdapter().getView(0, null, topics)).toString();
            assertTrue(topic, topic.contains("沪指放量上攻收复4800点，后市怎么看？") && topic.contains("回复:2  浏览:268  06-01 14:32"));
            // itemToNext clicks row 0 and returns the screen that comes to the front, here
            // CommentListScreen.
            Activity comments = app.itemToNext(topics, 0, 10000);
            assertTrue(comments instanceof CommentListScreen);
            app.runUntil(a -> shows(a, "注意短线回调风险。"), 10000);
            app.print();
            assertTrue(shows(comments, "量能充足，看好继续上攻。") && shows(comments, "沪指放量上攻收复4800点，后市怎么看？"));
            // the check: nothing typed, nothing sent
            comments.findViewById(R.id.comment_send_btn).performClick();
            // An empty input is refused with this toast, and nothing is posted.
            assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
            ((EditText) comments.findViewById(R.id.et_comments_input)).setText("明天继续看多, \"4900\"");
            // The text has a comma and double quotes, and the check below expects it back
            // unchanged.
            comments.findViewById(R.id.comment_send_btn).performClick();
            // the list is fetched again from page 1: the topic's header, its two comments and the new one
            ListView list = ((com.android.dazhihui.widget.HAppendList) comments.findViewById(R.id.comment_list)).getListView();
            app.runUntil(a -> list.getAdapter().getCount() == 4, 10000);
            // getView(3) reads the last of the four items, which must be the new comment with the
            // server's time.
            String posted = AppRunner.visibleTexts(list.getAdapter().getView(3, null, list)).toString();
            assertTrue(posted, posted.contains("明天继续看多, \"4900\"") && posted.contains("06-01 15:00"));
            assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Settings, third tab, the alert entry: the prompt dialog says alerts are not open yet; 确定 closes it. */
    @Test
    public void warningPrompt() throws Exception {
        try (AppRunner app = new AppRunner()) {
            SettingScreen settings = app.openSettings(app.toMainMenu());
            // A single ACTION_DOWN at x 10000, y 1 falls at the far right end of this view, which
            // selects the tab that holds the alert entry.
            settings.findViewById(2131493989).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
            ListView items = (ListView) settings.findViewById(2131493990);
            // Row 5 of the settings list is the alert entry, and a fresh row view from getView is
            // passed as the clicked view.
            items.performItemClick(items.getAdapter().getView(5, null, items), 5, 5);
            // WarnActivity shows its prompt as a dialog, so the wait needs both the activity and
            // AppRunner.dialog().
            Activity warn = app.runUntil(a -> a instanceof WarnActivity && AppRunner.dialog() != null, 10000);
            app.print();
            List<String> texts = AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("预警功能暂未开放，敬请期待。"));
            app.press(android.content.DialogInterface.BUTTON_POSITIVE);
            // The positive button finishes WarnActivity itself, not only the dialog.
            assertTrue(warn.isFinishing());
        }
    }

    /** A subscriber's bottom grid 0 lists the unusual-move alerts; a row opens its stock. */
    @Test
    public void unusualMoveAlerts() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // subscribe sets bit 15 (1L << 15 = 32768) in the server's subscription.
            // unusualMoveAlertsUnpaid leaves it out and gets UpdatePrompt instead.
            app.server.subscribe(1L << 15);
            clickCell(app.toMainMenu(), R.id.bottomlistGrid, 0);
            MessageNotifyScreen notify = app.runUntilScreen(MessageNotifyScreen.class, 10000);
            app.runUntil(a -> shows(a, "放量突破"), 10000);
            app.print();
            String texts = AppRunner.visibleTexts(notify).toString();
            assertTrue(texts, texts.contains("浦发银行") && texts.contains("标题：大盘提示"));
            ListView list = (ListView) notify.findViewById(R.id.notify_list);
            Activity stock = app.itemToNext(list, 0, 10000);
            app.print();
            // Either screen is accepted: the row opens its stock's minute chart, or the
            // registration screen opens in its place.
            assertTrue(stock.getClass().getName(), stock instanceof MinuteScreen || stock instanceof RegisterScreen);
        }
    }

    /** Without the subscription the signal feed is not opened; the update prompt is. */
    @Test
    public void unusualMoveAlertsUnpaid() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.bottomlistGrid, 0);
            // The wait is for any screen other than the main menu, so the test catches whatever
            // the click opens and then pins it to UpdatePrompt.
            Activity prompt = app.runUntil(a -> !(a instanceof com.android.dazhihui.view.MainMenuScreen), 10000);
            app.print();
            assertEquals(com.android.dazhihui.view.UpdatePrompt.class, prompt.getClass());
        }
    }

    /** A subscriber's bottom grid 2 lists the intraday monitor items. */
    @Test
    public void intradayMonitor() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // This is the same subscription bit as the unusual-move feed; without it this cell
            // would also open UpdatePrompt.
            app.server.subscribe(1L << 15);
            clickCell(app.toMainMenu(), R.id.bottomlistGrid, 2);
            PanZhongScreen monitor = app.runUntilScreen(PanZhongScreen.class, 10000);
            app.runUntil(a -> shows(a, "万科A盘中跳水"), 10000);
            app.print();
            assertTrue(shows(monitor, "地产板块走弱，万科A跌1.75%。"));
            // a row opens its stock's minute chart
            Activity stock = app.itemToNext((ListView) monitor.findViewById(R.id.panzhong_listView), 0, 10000);
            // As with the alerts feed, the registration screen is accepted in place of the chart.
            assertTrue(stock.getClass().getName(), stock instanceof MinuteScreen || stock instanceof RegisterScreen);
        }
    }
}
