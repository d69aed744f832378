/*
 * Reaches level-2 money flow, futures, common goods and fund screens through the submenus, and
 * checks their tables and tabs. subMenu opens the main menu each time, taps a top grid entry,
 * asserts the submenu screen and taps an item of its grid. rows then waits for a non-empty table
 * whose names differ from a given list and returns a copy of its rows. Fund detail tabs are opened
 * through openTab, and fund rows are tapped only after drawnTexts has drawn the screen once.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.dazhihui.ctrl.NetValueChartView;
import com.android.dazhihui.view.CommonGoods;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FundTabHost;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.Level2RankingScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SubMenuScreen;
import com.android.dazhihui.widget.SafeGallery;
import com.android.dazhihui.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level-2 money flow, futures and funds reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MarketMoreJobsTest {

    /** The submenu grid of SubMenuScreen. */
    private static final int SUBMENU_GRID = 2131494124;

    /** Opens submenu 1001 (top grid 3) or 1002 (top grid 7) and taps its item. */
    static Activity subMenu(AppRunner app, int topItem, int item) throws InterruptedException {
        GridView top = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
        Activity menu = app.itemToNext(top, topItem, 10000);
        assertTrue(menu instanceof SubMenuScreen);
        // Returns the screen that the submenu item opens.
        return app.itemToNext((GridView) menu.findViewById(SUBMENU_GRID), item, 10000);
    }

    /** Runs until the table in front has rows whose column 0 differs from the given ones, and returns them. */
    private static List<String[]> rows(AppRunner app, List<String> before) throws InterruptedException {
        // An empty before list accepts any rows; the null check comes first because names reads
        // the table.
        app.runUntil(a -> app.find(TableLayout.class) != null && !names(app).isEmpty() && !names(app).equals(before), 10000);
        // A copy of the list, so a later change to the table's list leaves the returned rows as
        // they are; the row arrays themselves are shared.
        return new ArrayList<>(app.find(TableLayout.class).getRows());
    }

    private static List<String> names(AppRunner app) {
        return names(app.find(TableLayout.class).getRows());
    }

    /**
     * Column 0 of each row, in row order.
     */
    private static List<String> names(List<String[]> rows) {
        List<String> names = new ArrayList<>();
        for (String[] row : rows) {
            names.add(row[0]);
        }
        return names;
    }

    @Test
    public void moneyFlowRankingByDdx() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Top grid 3, item 0.
            assertTrue(subMenu(app, 3, 0) instanceof Level2RankingScreen);
            // Shanghai and Shenzhen A shares by today's DDX ascending
            List<String[]> rows = rows(app, List.of());
            assertEquals(List.of("万科A", "工商银行", "东方财富", "平安银行", "浦发银行"), names(app));
            // Ascending by DDX: -0.305 comes first and 0.215 comes last.
            assertEquals("-0.305", rows.get(0)[1]);
            assertEquals("0.215", rows.get(4)[1]);
            // the Shenzhen A tab: a new screen of that list only
            Activity before = app.current();
            app.find(SafeGallery.class).performItemClick(null, 5, 5);
            // The new screen has the same class as the old one, so only the identity check shows
            // that the tab has opened.
            app.runUntil(a -> a != before && a instanceof Level2RankingScreen, 10000);
            // Any rows will do here, since the screen in front is new.
            rows(app, List.of());
            assertEquals(List.of("万科A", "东方财富", "平安银行"), names(app));
        }
    }

    @Test
    public void futuresTypesAndQuotes() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity screen = subMenu(app, 7, 1);
            assertTrue(screen instanceof FutruesScreen);
            ListView types = (ListView) screen.findViewById(R.id.sttoknewslist);
            // The type list comes from a reply, so its adapter may still be missing or empty.
            app.runUntil(a -> types.getAdapter() != null && types.getAdapter().getCount() > 0, 10000);
            assertEquals("股指期货", types.getAdapter().getItem(0));
            assertEquals("上期所", types.getAdapter().getItem(1));
            // getView builds a row view for the click, at position and id 0 (股指期货).
            types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
            List<String[]> rows = rows(app, List.of());
            assertEquals(List.of("沪深300期货1509", "沪深300期货1506"), names(app));
            // last, change against the previous settlement, open interest and its change of the day
            assertEquals("5376.0", rows.get(1)[1]);
            assertEquals("+3.22", rows.get(1)[2]);
            assertEquals("9.85万", rows.get(1)[7]);
            assertEquals("2500", rows.get(1)[5]);
            assertEquals("IF1506", rows.get(1)[12]);
        }
    }

    @Test
    public void commonGoodsFromFutures() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity screen = subMenu(app, 7, 1);
            ListView types = (ListView) screen.findViewById(R.id.sttoknewslist);
            // More than two entries are needed so that item 2 can be read.
            app.runUntil(a -> types.getAdapter() != null && types.getAdapter().getCount() > 2, 10000);
            assertEquals("常用商品", types.getAdapter().getItem(2));
            assertTrue(app.itemToNext(types, 2, 10000) instanceof CommonGoods);
            // the international goods the data has, in the screen's own order
            List<String[]> rows = rows(app, List.of());
            assertEquals(List.of("纽约黄金", "纽约原油"), names(app));
            // last, open interest and its change of the day, settlement
            assertEquals(List.of("1193.1", "2200", "452000", "1192.0"), List.of(rows.get(0)[1], rows.get(0)[5], rows.get(0)[7], rows.get(0)[8]));
        }
    }

    @Test
    public void openFundsAndFundText() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Item 3 of the submenu opens the funds.
            assertTrue(subMenu(app, 7, 3) instanceof FundListScreen);
            // the open funds by net value ascending, the money fund left out
            List<String[]> rows = rows(app, List.of());
            assertEquals(List.of("易方达消费行业", "华夏成长"), names(app));
            // The lowest net value comes first.
            assertEquals("1.0570", rows.get(0)[1]);
            assertEquals("-3.73", rows.get(0)[2]);
            // the fund tapped opens its detail tabs; the text tab shows its description
            // drawn as on a phone, which ends the table's opening scroll, then tapped
            AppRunner.drawnTexts(app.current().getWindow().getDecorView());
            AppRunner.tapFirstRow(app.find(TableLayout.class));
            FundTabHost detail = app.runUntilScreen(FundTabHost.class, 10000);
            TabHost tabs = (TabHost) detail.findViewById(R.id.rootTabHost);
            // Tab 1 is the text tab.
            openTab(app, tabs, 1);
            // Substring match over the joined texts, since the description is one long text.
            app.runUntil(a -> AppRunner.visibleTexts(a).toString().contains("主要投资于消费行业"), 10000);
            assertTrue(AppRunner.visibleTexts(app.current()).toString().contains("易方达消费行业股票型证券投资基金"));
        }
    }

    @Test
    public void fundDetailTabs() throws Exception {
        try (AppRunner app = new AppRunner()) {
            subMenu(app, 7, 3);
            // Waits for the funds' rows before drawing the screen and tapping.
            rows(app, List.of());
            AppRunner.drawnTexts(app.current().getWindow().getDecorView());
            AppRunner.tapFirstRow(app.find(TableLayout.class));
            TabHost tabs = (TabHost) app.runUntilScreen(FundTabHost.class, 10000).findViewById(R.id.rootTabHost);
            // the net value chart: its first and last day, the latest value and the highest of the days
            openTab(app, tabs, 0);
            // The chart view appears only after the tab opens and is drawn once its data arrives,
            // so both are waited for.
            app.runUntil(a -> app.find(NetValueChartView.class) != null
                    && AppRunner.drawnTexts(app.find(NetValueChartView.class)).contains("20150526"), 10000);
            List<String> chart = AppRunner.drawnTexts(app.find(NetValueChartView.class));
            // The latest value 1.0570 matches the net value in the fund list.
            assertTrue(chart.toString(), chart.containsAll(List.of("20150529", "1.0570", "1.0980", "1.0340")));
            // holdings: shares now, part of the holdings' value, part of the float, shares before, change
            openTab(app, tabs, 2);
            List<String[]> rows = rows(app, List.of());
            assertEquals(List.of("万科A", "浦发银行"), names(app));
            // Cells 1 to 6: 30000000 now against 25000000 before is +20.00%.
            assertEquals(List.of("30000000", "55.37%", "0.30%", "25000000", "+20.00", "000002"), List.of(rows.get(0)).subList(1, 7));
            // share changes: start, bought, redeemed, end and net
            openTab(app, tabs, 3);
            rows = rows(app, List.of());
            assertEquals(List.of("20150331", "550000000", "80000000", "130000000", "500000000", "-50000000"),
                    java.util.Arrays.asList(rows.get(1)).subList(0, 6));
            // holder structure: institutions' and persons' shares and parts
            openTab(app, tabs, 4);
            rows = rows(app, List.of());
            // The whole row must have exactly seven cells: 165000000 + 385000000 = 550000000
            // shares, split 30.00 and 70.00 percent.
            assertEquals(List.of("20141231", "52000", "10577", "165000000", "30.00", "385000000", "70.00"), List.of(rows.get(0)));
        }
    }

    @Test
    public void moneyFundsTab() throws Exception {
        try (AppRunner app = new AppRunner()) {
            subMenu(app, 7, 3);
            List<String> open = names(rows(app, List.of()));
            // Gallery position 1 is the money funds.
            app.find(SafeGallery.class).performItemClick(null, 1, 1);
            // Waits until the open funds' names have been replaced.
            List<String[]> rows = rows(app, open);
            // income per 10000 shares, 7-day yield, and those of the day before
            assertEquals(List.of("天弘余额宝"), names(app));
            // Cells 1 to 5 of the money fund's row.
            assertEquals(List.of("1.3120", "4.5980", "1.3250", "4.6120", "20150529"), List.of(rows.get(0)).subList(1, 6));
        }
    }

    @Test
    public void etfFundsTab() throws Exception {
        try (AppRunner app = new AppRunner()) {
            subMenu(app, 7, 3);
            List<String> open = names(rows(app, List.of()));
            // Gallery position 4 is the ETFs.
            app.find(SafeGallery.class).performItemClick(null, 4, 4);
            List<String[]> rows = rows(app, open);
            // the exchange's ETFs by last price ascending: last, change %, change, previous close, code
            assertEquals(List.of("创业板ETF", "50ETF"), names(app));
            // 2.852 − 2.810 = 0.042, and 0.042 / 2.810 is 1.49%.
            assertEquals(List.of("2.852", "+1.49", "+0.042", "2.810"), List.of(rows.get(0)).subList(1, 5));
            // The code is in column 16.
            assertEquals("159915", rows.get(0)[16]);
            // the LOF tab: the list of those
            app.find(SafeGallery.class).performItemClick(null, 5, 5);
            // The names read just after the tap are the ones the wait must see replaced.
            rows(app, names(app));
            assertEquals(List.of("精准医疗LOF", "南方高增LOF"), names(app));
            // an exchange fund tapped opens its minute chart, as a stock's
            AppRunner.drawnTexts(app.current().getWindow().getDecorView());
            AppRunner.tapFirstRow(app.find(TableLayout.class));
            // (the app's register prompt may come up over it first)
            if (app.runUntil(a -> a instanceof RegisterScreen || a instanceof MinuteScreen, 10000) instanceof RegisterScreen) {
                app.back();
            }
            // The minute screen gets the tapped fund's code, market prefix included, in its "code"
            // extra.
            assertEquals("SH501005", ((MinuteScreen) app.current()).getIntent().getStringExtra("code"));
        }
    }

    /** Robolectric's TabHost starts no tab activity: opens the one tab n holds, as its LocalActivityManager would. */
    private static void openTab(AppRunner app, TabHost tabs, int n) {
        // setCurrentTab only marks the tab; its activity is opened below.
        tabs.setCurrentTab(n);
        // The tab's content intent is read through its shadow and handed to app.open.
        TabHost.TabSpec spec = org.robolectric.Shadows.shadowOf(tabs).getCurrentTabSpec();
        app.open(((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec))
                .getContentAsIntent());
    }

}
