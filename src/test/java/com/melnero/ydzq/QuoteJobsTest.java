/*
 * End-to-end tests of the stock screens, driven through AppRunner and sharing a few helpers.
 * search opens the search screen with a key press and waits for its rows, and openStock builds on
 * it to reach a ready minute screen. The tap helpers turn a bar item or tab index into screen
 * coordinates, using the geometry fields of the app's own views. Values are checked through
 * drawnTexts for views that paint their text themselves, or by reading private fields with
 * reflection, so renaming those fields breaks the tests. findView and openStock are also used by
 * QuoteInterestJobsTest.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.MinuteTabBar;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockDetailScreen;
import com.android.dazhihui.widget.GuideMaskView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, minute chart, K-line, ticks, attention, news and bulletins, from the start. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    /** From the main menu, the SEARCH key, the input typed, waits for the rows the search lists. */
    private static ListView search(AppRunner app, String input) throws InterruptedException {
        // The SEARCH key is sent to the main menu activity, and the wait that follows needs the
        // search screen to open in response.
        app.toMainMenu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        SearchStockScreen screen = app.runUntilScreen(SearchStockScreen.class, 10000);
        ((EditText) screen.findViewById(R.id.search_input)).setText(input);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The adapter may still be null after the text is set, so it is checked before the count;
        // an input that lists nothing makes this wait time out.
        app.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        return list;
    }

    /** Taps away the first-use guide laid over a chart screen, as a person does. */
    private static void tapGuide(Activity screen) {
        // Walks the view tree breadth first by appending children to the list being iterated, so
        // no recursion is needed and every visible GuideMaskView gets a touch at (10, 10).
        List<View> views = new ArrayList<>();
        views.add(screen.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof GuideMaskView && view.getVisibility() == View.VISIBLE) {
                // Only a down event is dispatched, with no matching up.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
    }

    /**
     * Searches for the code, opens the first row's minute screen, goes back from the register
     * prompt the app shows after the first stock, taps away the guide and waits for the quote.
     */
    static MinuteScreen openStock(AppRunner app, String code, String price) throws InterruptedException {
        ListView list = search(app, code);
        // Opens the first laid-out row, so the search must list the wanted stock at the top.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The prompt comes once per run of the app (AppGlobals.isDrawing stays set).
        if (app.runUntil(a -> a instanceof RegisterScreen || a instanceof MinuteScreen && AppGlobals.isDrawing, 20000)
                instanceof RegisterScreen) {
            // The wait above returns the first activity that matches: the register prompt, or a
            // minute screen once AppGlobals.isDrawing is set, since && binds tighter than ||. Only
            // the prompt needs a step back.
            app.back();
            // the minute screen in front again, as the system resumes it (its timer drives its requests)
            app.resumePrevious();
        }
        // The guide is tapped away on whichever screen is current once the prompt is handled,
        // before the wait for the price.
        tapGuide(app.current());
        // The price is looked for among the texts the screen draws itself, which a search of text
        // views would miss; the cast holds because the predicate accepts only a MinuteScreen.
        return (MinuteScreen) app.runUntil(a -> a instanceof MinuteScreen && drawn(a).contains(price), 20000);
    }

    private static List<String> drawn(Activity screen) {
        // Reads, through AppRunner.drawnTexts, the texts that views under the decor view paint
        // themselves, in the order the order-book checks index into.
        return AppRunner.drawnTexts(screen.getWindow().getDecorView());
    }

    /** Taps item n of the screen's menu bar at the bottom, as a finger would. */
    private static void tapMenuBar(Activity screen, int n) {
        StockMenuBar bar = findView(screen.getWindow().getDecorView(), StockMenuBar.class);
        // Centre of the n-th fifth of the bar: with a width of 480, n 1 gives 96 + 48 = 144. The
        // division truncates before the multiply, so widths not divisible by 5 shift the tap
        // slightly left.
        int x = bar.width / 5 * n + bar.width / 10;
        // The bar's vertical centre plus AppGlobals.contentTop, because the event goes to the
        // whole activity rather than to the bar.
        int y = bar.top + bar.height / 2 + AppGlobals.contentTop;
        tap(screen, x, y);
    }

    /** Presses and releases a finger at (x, y) of the screen. */
    private static void tap(Activity screen, int x, int y) {
        // Both events carry time 0, so the press has no duration; sent to the activity, they reach
        // whichever view lies under (x, y).
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * instance of the type, or null when there is none; callers that dereference the result then
     * fail with a NullPointerException.
     */
    static <T> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A name prefix lists the matching stocks; an unknown code lists none. */
    @Test
    public void searchesByNamePrefix() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ListView list = search(app, "万科");
            app.print();
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(AppRunner.visibleTexts(app.current()).containsAll(Arrays.asList("000002", "万科A")));
            ((EditText) app.current().findViewById(R.id.search_input)).setText("999999");
            // The same ListView and adapter serve the new input, so the wait watches the count
            // fall to zero.
            app.runUntil(a -> list.getAdapter().getCount() == 0, 10000);
            assertEquals(0, list.getAdapter().getCount());
        }
    }

    /** A code found by search opens its minute screen with quote and order book. */
    @Test
    public void searchesByCodeAndOpensTheMinuteChart() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen screen = openStock(app, "600000", "16.90");
            List<String> texts = drawn(screen);
            System.out.println("[drawn] " + texts);
            // last 16.90 against 16.30: +0.60, +3.68 %; ask 1 16.91 x 69, bid 1 16.90 x 94
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("浦发银行(600000)", "+0.60", "+3.68", "17.00", "16.20")));
            // The ask price sits two entries after its label in the drawn order and the bid volume
            // one entry after its label, so these offsets follow the order in which the order book
            // draws its cells.
            assertEquals("16.91", texts.get(texts.indexOf("卖一") + 2));
            assertEquals("94", texts.get(texts.indexOf("买一") + 1));
            // a press on the chart shows the minute's readout bar; 2 s after the release it hides
            MinuteChartView chart = findView(screen.getWindow().getDecorView(), MinuteChartView.class);
            // The middle of the chart's bounds, shifted by AppGlobals.contentTop as in tapMenuBar.
            int x = chart.bounds.x + chart.bounds.width / 2;
            int y = chart.bounds.y + chart.bounds.height / 2 + AppGlobals.contentTop;
            tap(screen, x, y);
            // headerBar is a private field of the screen's own class, read through reflection.
            View readout = (View) field(screen, "headerBar");
            assertEquals(View.VISIBLE, readout.getVisibility());
            // Polls for up to 3 s, a second more than the 2 s hide delay; the bar ends INVISIBLE,
            // not GONE.
            app.runUntil(a -> readout.getVisibility() != View.VISIBLE, 3000);
            assertEquals(View.INVISIBLE, readout.getVisibility());
        }
    }

    /** The K-line item of the minute screen's bar opens the day bars of the stock. */
    @Test
    public void opensTheKline() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = openStock(app, "000002", "13.98");
            // Item 1 of the five-slot bar opens the K-line screen.
            tapMenuBar(minute, 1);
            KlineScreen kline = app.runUntilScreen(KlineScreen.class, 10000);
            app.runUntil(a -> drawn(a).contains("05/22"), 10000);
            List<String> texts = drawn(kline);
            // The drawn 14.11 is the five closes averaged: 70.53 / 5 = 14.106, shown rounded to
            // two places.
            System.out.println("[drawn] " + texts);
            // day bars 2015-05-22 to today 06-01; 5-day average of the closes 14.00 14.10 14.22 14.23 13.98
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("万科A(000002)", "05/22", "06/01", "14.11")));
        }
    }

    /** An index's breadth bars, and its 分析: 指数贡献 and 大单监控 from the stand-in's data. */
    @Test
    public void indexAnalysis() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = openStock(app, "000001", "4828.00");
            // a bar a minute: of 浦发银行 and 工商银行, one below and one above at the open, both above at the close
            int[] bars = (int[]) field(findView(minute.getWindow().getDecorView(), MinuteChartView.class), "tickDiffs");
            // tickDiffs is read from the chart by reflection; its 241 entries run from index 0 to
            // 240, so bars[0] is the first minute and bars[240] the last.
            assertEquals(Arrays.asList(241, 0, 120), Arrays.asList(bars.length, bars[0], bars[240]));
            // Item 2 of the bar shows the analysis on the same minute screen, so the table is
            // looked for in that window rather than in a new activity.
            tapMenuBar(minute, 2);
            TableLayout table = findView(minute.getWindow().getDecorView(), TableLayout.class);
            // Both rows of the contribution table must be present before the first is read.
            app.runUntil(a -> table.getRows().size() == 2, 10000);
            // 工商银行 adds (5.51 - 5.30) x its shares / the value of both at the close before x 4611.00 points
            assertEquals(Arrays.asList("工商银行", "+3.96", "157.19", "601398"), Arrays.asList(table.getRows().get(0)));
            MinuteTabBar tabs = findView(minute.getWindow().getDecorView(), MinuteTabBar.class);
            // The vertical centre of the tab bar, shifted by AppGlobals.contentTop as in
            // tapMenuBar.
            int y = tabs.top + tabs.height / 2 + AppGlobals.contentTop;
            // the second tab: its half of the bar starts at the centred art's left edge, so its
            // first part shows at the bar's right end
            tap(minute, tabs.left + tabs.width - 1, y);
            ListView orders = findView(minute.getWindow().getDecorView(), ListView.class);
            // Waits until the adapter exists and holds five orders; row 0 is then built through
            // getView with no recycled view, so its texts can be read without any scrolling.
            app.runUntil(a -> orders.getAdapter() != null && orders.getAdapter().getCount() == 5, 10000);
            // the Shanghai shares' large orders, the latest first
            assertEquals(Arrays.asList("14:51", "机构卖单挂单", "9900", "浦发银行"), AppRunner.visibleTexts(orders.getAdapter().getView(0, null, orders)));
        }
    }

    /** A share's 资金流: 资金流向, 个股分析 and 大单监控, each with the figures the stand-in works out of its data. */
    @Test
    public void shareMoneyFlow() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = openStock(app, "600000", "16.90");
            // On a share, slot 2 of the bar opens the money-flow view, the same slot as the index
            // analysis.
            tapMenuBar(minute, 2);
            // 资金流向: 总卖 (inner volume), 总买 (outer), 大单动向 (the ddx line), 单数差 (of the orders line)
            app.runUntil(a -> drawn(a).contains("1240000"), 10000);
            assertTrue(drawn(minute).toString(), drawn(minute).containsAll(Arrays.asList("910000", "1240000", "0.215", "348")));
            // Looked up before the tabs change, so its data arrays can be read at the end.
            MinuteChartView chart = findView(minute.getWindow().getDecorView(), MinuteChartView.class);
            tapTab(minute, 0);
            // The stock-analysis tab shows text views, so its wait uses visibleTexts rather than
            // drawn texts.
            app.runUntil(a -> AppRunner.visibleTexts(a).toString().contains("7日涨幅"), 10000);
            // 个股分析: above its 5-day average since today, its board's other members with their net flow,
            // today's large orders (the amount by the ddx), the rise since the first bar
            List<String> texts = AppRunner.visibleTexts(minute);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("BS点:B点明收 < 16.39, 出现S点", "能量级别:1.12级",
                    "工商银行+3.96,资金净流入2.16亿", "今日大单7.67亿", "7日涨幅2.86%,7日换手8.88%")));
            tapTab(minute, 2);
            // The large-order tab draws its totals itself, so this wait uses drawn texts.
            app.runUntil(a -> drawn(a).contains("共5937单"), 10000);
            // 大单监控: the orders by size, then the share's large orders, the latest first
            assertTrue(drawn(minute).toString(), drawn(minute).containsAll(Arrays.asList("共5937单", "共5589单", "特大买单", "4300")));
            // The first four visible texts must be the first row's time, type and volume followed
            // by the second row's time, so the list has to sit at its top.
            assertEquals(Arrays.asList("14:51", "机构卖单挂单", "9900", "14:02"), AppRunner.visibleTexts(minute).subList(0, 4));
            // the band under the chart, a minute each: the 单数差 and the buy and sell volume so far
            assertEquals(348, ((int[]) field(chart, "volumeData"))[240]);
            assertEquals(Arrays.asList(1240000, 910000), Arrays.asList(((int[][]) field(chart, "sellBuyData"))[240][0],
                    ((int[][]) field(chart, "sellBuyData"))[240][1]));
        }
    }

    /** Taps tab n of the three under a share's 资金流 (个股分析, 资金流向, 大单监控). */
    private static void tapTab(MinuteScreen minute, int n) {
        MinuteTabBar tabs = findView(minute.getWindow().getDecorView(), MinuteTabBar.class);
        // A third of the selected-tab art, which spans the three tabs side by side.
        int width = AppGlobals.bmpTabSelected.getWidth() / 3;
        int y = tabs.top + tabs.height / 2 + AppGlobals.contentTop;
        // Shift binds looser than minus, so this is left plus half of (bar width - art width), the
        // left edge of the centred art: with a bar 480 wide and art 300 wide, x = left + 90, and
        // tab 2 is tapped at left + 90 + 200 + 50.
        int x = tabs.left + (tabs.width - AppGlobals.bmpTabSelected.getWidth() >> 1);
        tap(minute, x + width * n + width / 2, y);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, so a field declared in a
        // superclass raises NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        // Allows a private field to be read.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A share's 资讯: the stand-in's page for it lists its 信息地雷; an item opens its article. */
    @Test
    public void shareNews() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = openStock(app, "600000", "16.90");
            // Slot 3 of the bar opens the share's news list on the same screen.
            tapMenuBar(minute, 3);
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("浦发银行获主力资金净流入"), 10000);
            List<String> texts = AppRunner.visibleTexts(minute);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("浦发银行获主力资金净流入", "06-01 15:10")));
            ListView news = findView(minute.getWindow().getDecorView(), ListView.class);
            // itemToNext clicks row 0 and returns the activity that opens next, waiting up to 10
            // s.
            Activity article = app.itemToNext(news, 0, 10000);
            // Waits for the article's timestamp before its texts are checked.
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("2015-06-01 15:10:00"), 10000);
            assertTrue(AppRunner.visibleTexts(article).toString(), AppRunner.visibleTexts(article).containsAll(Arrays.asList("信息地雷", "浦发银行获主力资金净流入")));
        }
    }

    /** The menu's detail item lists the ticks, latest first, and pages back. */
    @Test
    public void listsAndPagesTheTicks() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MinuteScreen minute = openStock(app, "600000", "16.90");
            minute.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            GridView menu = findView(AppRunner.popupView(), GridView.class);
            System.out.println("[menu] " + AppRunner.visibleTexts(AppRunner.popupView()));
            // Item 0 of the popup's grid opens the tick detail screen; the printed menu texts help
            // match items to their positions.
            menu.performItemClick(menu.getChildAt(0), 0, 0);
            StockDetailScreen detail = app.runUntilScreen(StockDetailScreen.class, 10000);
            ListView list = detail.findViewById(R.id.layout_stockdetail3_listview);
            // More than one row must be present before row 0 is read.
            app.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
            // one tick a minute, latest first: 15:00 at 16.90 (down from 16.91), 8922 lots
            assertEquals(Arrays.asList("15:00", "16.90↓", "8922"), AppRunner.visibleTexts(list.getAdapter().getView(0, null, list)));
            // The button is found among rows that the adapter builds afresh, and the click goes to
            // that built view, not to one on screen.
            clickButton(list, "下一页");
            // The next page arrives in place of the first, so row 0 changes to an earlier minute.
            app.runUntil(a -> AppRunner.visibleTexts(list.getAdapter().getView(0, null, list)).contains("14:40"), 10000);
            assertEquals("14:40", AppRunner.visibleTexts(list.getAdapter().getView(0, null, list)).get(0));
        }
    }

    /** Clicks the button with the text inside the list's footer. */
    private static void clickButton(ListView list, String text) {
        List<View> views = new ArrayList<>();
        // Rows come from getView with no recycled view, so every adapter position is searched,
        // including positions that are not laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            views.add(list.getAdapter().getView(i, null, list));
        }
        // Breadth first over the built rows and their descendants, clicking the first Button whose
        // text equals the given one exactly.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                view.performClick();
                return;
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        // When no button matches, the test fails with the text that was sought.
        throw new AssertionError("no button " + text);
    }
}
