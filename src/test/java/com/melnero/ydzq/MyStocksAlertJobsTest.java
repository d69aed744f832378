/*
 * Robolectric tests that drive the app's my-stocks list, its price-alert screens and the column
 * setting through real clicks and key events, each inside its own AppRunner closed by
 * try-with-resources. Each test reaches a screen from the main menu and waits with runUntil for
 * the server's replies to fill the views. It then reads what is shown through
 * AppRunner.visibleTexts, the latest toast, or the arrays saved through RmsAdapter. Most
 * assertions compare against List.toString output, so the expected strings depend on the order
 * visibleTexts returns and on its ", " separators. The alert tests go from screen to screen in
 * order: an edit screen must finish and resumePrevious must bring the list back before that list
 * is read again.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.SearchStockWarnScreen;
import com.android.dazhihui.view.StockMineListScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My stocks, their list, price alerts, alert search, signal feeds. */
@RunWith(RobolectricTestRunner.class)
public class MyStocksAlertJobsTest {

    /** Clicks an entry of the main menu's top grid. */
    private static void clickTopGrid(Activity menu, int position) {
        // getChildAt counts only laid-out children, so the position works only while the cell is
        // on screen.
        GridView grid = (GridView) menu.findViewById(R.id.toplistGrid);
        // The same number is passed as both position and id, so a listener that reads either one
        // gets the cell index.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void myStocksShowTheirQuotes() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Top grid cell 4 opens StockMineListScreen. Waiting for 上证指数 as well keeps the check
            // from running before the quotes have filled the rows.
            clickTopGrid(app.toMainMenu(), 4);
            Activity screen = app.runUntil(a -> a instanceof StockMineListScreen
                    && AppRunner.visibleTexts(a).contains("上证指数"), 20000);
            app.print();
            // the default list's indices the stand-in knows: SH000001 4828.00 against 4611.00, SZ399001 16750.00
            String texts = AppRunner.visibleTexts(screen).toString();
            // visibleTexts returns a list, and its toString joins cells with ", ", so name, price,
            // change% and change must be adjacent in that order. Worked: 4828.00 − 4611.00 =
            // 217.00, and 217.00 / 4611.00 ≈ 4.706%, shown as +4.70.
            assertTrue(texts, texts.contains("上证指数, 4828.00, +4.70, +217.00"));
            assertTrue(texts, texts.contains("深证成指, 16750.00"));
        }
    }

    @Test
    public void alertListAddAndHistory() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickTopGrid(app.toMainMenu(), 6);
            // The screen counts as ready only once list01 has an adapter holding the two alerts
            // the server starts with. The && short-circuits, so getCount is never called on a null
            // adapter.
            Activity warn = app.runUntil(a -> a instanceof MessageWarnScreen
                    && ((ListView) a.findViewById(R.id.list01)).getAdapter() != null
                    && ((ListView) a.findViewById(R.id.list01)).getAdapter().getCount() == 2, 20000);
            app.print();
            warn.findViewById(R.id.message_warn_add_button).performClick();
            // The add button opens the search screen, which must be in front before its input can
            // be typed into.
            SearchStockWarnScreen search = app.runUntilScreen(SearchStockWarnScreen.class, 10000);
            ((EditText) search.findViewById(R.id.search_input)).setText("平安");
            ListView found = (ListView) search.findViewById(R.id.listView);
            // found is read inside the lambda instead of the runner's current activity, and the
            // wait lasts until the query 平安 has come back with exactly one match.
            app.runUntil(a -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 10000);
            app.print();
            found.performItemClick(found.getChildAt(0), 0, 0);
            AddWarningScreen add = app.runUntilScreen(AddWarningScreen.class, 10000);
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("14.88"), 10000);
            app.print();
            // 14.88 against yesterday's 14.50: one sign on the rise
            assertTrue(AppRunner.visibleTexts(add).toString(), AppRunner.visibleTexts(add).contains("+2.62%"));
            // the harmless mistake: nothing to alert on
            add.findViewById(R.id.custom_title_action).performClick();
            // Pressing save with both price fields still empty is refused with the invalid-value
            // toast, and the screen stays open for the values below.
            assertEquals("输入的数值不合法", ShadowToast.getTextOfLatestToast());
            // above 15.00 and below 14.90: the last price 14.88 fires the second
            ((EditText) add.findViewById(R.id.add_warn_edit01)).setText("15.00");
            ((EditText) add.findViewById(R.id.add_warn_edit02)).setText("14.90");
            // Worked: a high of 15.00 and a low of 14.90 against the last price 14.88. Since 14.88
            // ≤ 14.90, the low alert is already met, which the history check further down relies
            // on.
            add.findViewById(R.id.custom_title_action).performClick();
            // Saving closes the screen asynchronously, so the toast is read only after isFinishing
            // turns true.
            app.runUntil(a -> add.isFinishing(), 10000);
            assertEquals("预警添加成功", ShadowToast.getTextOfLatestToast());
            // resumePrevious brings MessageWarnScreen back so its list reloads. warn is the
            // instance captured earlier, so its views are read directly.
            app.resumePrevious();
            // The two starting alerts plus the new one give 3 rows.
            app.runUntil(a -> ((ListView) warn.findViewById(R.id.list01)).getAdapter().getCount() == 3, 10000);
            app.print();
            String texts = AppRunner.visibleTexts(warn).toString();
            assertTrue(texts, texts.contains("平安银行(000001), 股价高于15.00, 股价低于14.90"));
            // the history: the alerts the stand-in's last prices fire (16.90 >= 16.80, 14.88 <= 14.90)
            warn.findViewById(R.id.message_warn_button_history).performClick();
            // The history button refills the same list01, so the wait is on its count falling from
            // 3 to 2 rather than on a new view.
            app.runUntil(a -> ((ListView) warn.findViewById(R.id.list01)).getAdapter().getCount() == 2, 10000);
            app.print();
            texts = AppRunner.visibleTexts(warn).toString();
            assertTrue(texts, texts.contains("最新价16.90，已高于预警价16.80") && texts.contains("最新价14.88，已低于预警价14.90"));
        }
    }

    /** A row of 当前预警 opens the alert to change; the stand-in keeps the new price; 预警消息 lists the messages. */
    @Test
    public void alertEditAndMessages() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickTopGrid(app.toMainMenu(), 6);
            // This uses the same ready condition as the alert-list test. findViewById is called on
            // the activity runUntil returns, so list is that screen's list01.
            ListView list = (ListView) app.runUntil(a -> a instanceof MessageWarnScreen
                    && ((ListView) a.findViewById(R.id.list01)).getAdapter() != null
                    && ((ListView) a.findViewById(R.id.list01)).getAdapter().getCount() == 2, 20000).findViewById(R.id.list01);
            // current() is taken right after the wait, before itemToNext brings another screen to
            // the front.
            Activity warn = app.current();
            // itemToNext clicks row 0 and returns the screen it opens. That row is the alert whose
            // stock quotes 16.90, as the next wait shows.
            AddWarningScreen edit = (AddWarningScreen) app.itemToNext(list, 0, 10000);
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("16.90"), 10000);
            ((EditText) edit.findViewById(R.id.add_warn_edit01)).setText("17.50");
            // Only the high price changes, to 17.50. The server keeps the new value, so the
            // reloaded row shows it.
            edit.findViewById(R.id.custom_title_action).performClick();
            app.runUntil(a -> edit.isFinishing(), 10000);
            assertEquals("预警修改成功", ShadowToast.getTextOfLatestToast());
            app.resumePrevious();
            // The wait checks warn, not the current activity a, because the row is read from the
            // captured screen after resumePrevious.
            app.runUntil(a -> AppRunner.visibleTexts(warn).toString().contains("股价高于17.50"), 10000);
            assertTrue(AppRunner.visibleTexts(warn).toString(), AppRunner.visibleTexts(warn).toString().contains("浦发银行(600000), 股价高于17.50"));
            // The news button fills the same list01 with the two alert messages, so the earlier
            // list reference still points at the right view.
            warn.findViewById(R.id.message_warn_button_news).performClick();
            app.runUntil(a -> list.getAdapter().getCount() == 2, 10000);
            assertTrue(AppRunner.visibleTexts(warn).toString(), AppRunner.visibleTexts(warn).containsAll(List.of("浦发银行突破预警价", "预警服务升级通知")));
        }
    }

    @Test
    public void myStocksColumnChoiceIsSaved() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickTopGrid(app.toMainMenu(), 4);
            // The menu key on my stocks opens a popup. AppRunner.popupView returns its root, and
            // the icon grid is looked up in it.
            app.runUntilScreen(StockMineListScreen.class, 20000)
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            // the menu's first entry: the column setting of the my-stocks table
            Activity setting = app.itemToNext((GridView) AppRunner.popupView().findViewById(R.id.popup_icon_grid), 0, 10000);
            assertTrue(setting instanceof HotKeySettingScreen);
            ListView columns = (ListView) setting.findViewById(R.id.hotkey_list);
            // Rows exist only after the list has laid out them out. The clicks below touch rows 0
            // and 2, so more than two children are needed.
            app.runUntil(a -> columns.getChildCount() > 2, 5000);
            app.print();
            // untick 涨跌, move 最新 below 涨幅, then BACK saves the choice
            columns.getChildAt(2).findViewById(R.id.hotkey_checkbox).performClick();
            // The untick on row 2 comes first. Moving row 0 down swaps only rows 0 and 1, so 涨跌
            // stays at index 2. This gives [涨幅, 最新, 涨跌, 昨收] with the tick false at index 2, and
            // implies the starting order 最新, 涨幅, 涨跌, 昨收.
            columns.getChildAt(0).findViewById(R.id.hotkey_down).performClick();
            // BACK is what saves the choice, so the stored arrays are read only after it.
            app.back();
            // A new RmsAdapter reads the saved values back, so the assertions check stored data
            // and not the views.
            RmsAdapter rms = new RmsAdapter(setting);
            // copyOf keeps only the first four entries, so any further columns do not affect
            // either check.
            assertEquals("[涨幅, 最新, 涨跌, 昨收]", java.util.Arrays.toString(java.util.Arrays.copyOf(rms.getStringArray("HOTKEY_TITLE_3"), 4)));
            assertEquals("[true, true, false, true]", java.util.Arrays.toString(java.util.Arrays.copyOf(rms.getBooleanArray("HOTKEY_CHECK_3"), 4)));
        }
    }
}
