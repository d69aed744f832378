/*
 * Opens market lists through the main menu's submenus and checks the names, order and computed
 * columns of their tables. subMenu waits until a table with rows is in front, and names reads
 * column 0 of that table. After a gallery tab is tapped, awaitOther waits until those names
 * change, because the old rows stay up until the new reply replaces them. Tests compare whole name
 * lists, so both membership and sort order are checked.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.StockFundScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockRegionListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.SafeGallery;
import com.android.dazhihui.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market lists reached from the main menu, each showing the stand-in's stocks. */
@RunWith(RobolectricTestRunner.class)
public class MarketListJobsTest {

    /** Opens submenu 1001 (top grid 3, "深度研究") or 1002 (top grid 7, "全球市场") and taps its item; waits for its table rows. */
    private static Activity subMenu(AppRunner app, int topItem, int item) throws InterruptedException {
        MarketMoreJobsTest.subMenu(app, topItem, item);
        // The null check comes first so that the row count is read only once a table is in front;
        // find is called again on each poll.
        return app.runUntil(a -> app.find(TableLayout.class) != null && app.find(TableLayout.class).getRows().size() > 0, 10000);
    }

    /** Column 0 (the names) of the rows of the table in front. */
    private static List<String> names(AppRunner app) {
        List<String> names = new ArrayList<>();
        for (String[] row : app.find(TableLayout.class).getRows()) {
            // Column 0 holds the names, in table order.
            names.add(row[0]);
        }
        return names;
    }

    /** Runs until the table in front shows rows other than the given ones. */
    private static void awaitOther(AppRunner app, List<String> before) throws InterruptedException {
        // names() is read only after the null check; comparing with before skips the old rows that
        // are still shown.
        app.runUntil(a -> app.find(TableLayout.class) != null && !names(app).isEmpty() && !names(app).equals(before), 10000);
    }

    @Test
    public void marketListSortedAndSwitched() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Top grid 7, item 0 opens the stock list.
            Activity list = subMenu(app, 7, 0);
            assertTrue(list instanceof StockListScreen);
            // Shenzhen A shares (list 102) by last price ascending, as the request asks
            List<String> sz = names(app);
            assertEquals(List.of("万科A", "平安银行", "东方财富"), sz);
            // The lowest last price, 13.98, puts 万科A first.
            assertEquals("13.98", app.find(TableLayout.class).getRows().get(0)[1]);
            // switch to Shanghai A shares (list 101, by code)
            SafeGallery markets = app.find(SafeGallery.class);
            // Gallery position 0 is the Shanghai A list.
            markets.performItemClick(null, 0, 0);
            awaitOther(app, sz);
            assertEquals(List.of("浦发银行", "工商银行"), names(app));
        }
    }

    /** The list's markets, 基金 (screen 20017): the funds by code, with 2964's columns (换手, 净值) from their data. */
    @Test
    public void fundList() throws Exception {
        try (AppRunner app = new AppRunner()) {
            subMenu(app, 7, 0);
            List<String> sz = names(app);
            // Gallery position 3 is 基金.
            app.find(SafeGallery.class).performItemClick(null, 3, 3);
            awaitOther(app, sz);
            app.print();
            assertEquals(List.of("精准医疗LOF", "50ETF", "创业板ETF", "南方高增LOF"), names(app));
            // 50ETF: 52000000 lots of 100 over 16000000000 float shares, last 3.248
            String[] row = app.find(TableLayout.class).getRows().get(1);
            // 52000000 × 100 = 5200000000 shares over 16000000000 gives 0.325, shown as 32.50 in
            // column 16; column 17 is the last price.
            assertEquals(List.of("32.50", "3.248"), List.of(row[16], row[17]));
        }
    }

    @Test
    public void rankingFromBottomBar() throws Exception {
        try (AppRunner app = new AppRunner()) {
            subMenu(app, 7, 0);
            // bottom_quotation opens the ranking screen from the list.
            Activity ranking = app.clickToNext(R.id.bottom_quotation, 10000);
            assertTrue(ranking instanceof CashRankingScreen);
            // The ranking comes in a later reply, so its rows are waited for.
            app.runUntil(a -> names(app).size() > 0, 10000);
            String[] first = app.find(TableLayout.class).getRows().get(0);
            assertEquals(List.of("工商银行", "浦发银行"), names(app));
            assertEquals("+3.96", first[2]);
            // 板块 (list 105): every board, each row read past its flag byte
            app.find(SafeGallery.class).performItemClick(null, 2, 2);
            awaitOther(app, List.of("工商银行", "浦发银行"));
            assertEquals(List.of("房地产", "银行"), names(app));
        }
    }

    @Test
    public void sectorList() throws Exception {
        try (AppRunner app = new AppRunner()) {
            GridView top = (GridView) app.toMainMenu().findViewById(R.id.toplistGrid);
            // Position 1 of the top grid opens the boards.
            Activity boards = app.itemToNext(top, 1, 10000);
            assertTrue(boards instanceof StockRegionListScreen);
            app.runUntil(a -> names(app).size() > 0, 10000);
            // the boards by last price ascending, each computed from the stand-in's data
            assertEquals(List.of("房地产", "银行"), names(app));
            // Column 2 of the second board is its change, +3.70.
            assertEquals("+3.70", app.find(TableLayout.class).getRows().get(1)[2]);
        }
    }

    @Test
    public void capitalFlowByStock() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Top grid 3, item 1 is the money flow by stock.
            assertTrue(subMenu(app, 3, 1) instanceof StockFundScreen);
            assertTrue(names(app).containsAll(List.of("浦发银行", "工商银行", "平安银行", "万科A")));
            // by the day's net flow: in by the outer part of the amount, out by the rest, in 10^4 yuan
            assertEquals(List.of("万科A", "东方财富", "工商银行", "平安银行", "浦发银行"), names(app));
            List<String[]> rows = app.find(TableLayout.class).getRows();
            // List.of over the row array gives its cells; for 浦发银行, inflow 20.57万 less outflow
            // 15.10万 is 5.47万.
            assertEquals(List.of("浦发银行", "5.47万", "+15.34", "20.57万", "15.10万"), List.of(rows.get(4)).subList(0, 5));
            assertEquals("-7.04万", rows.get(0)[1]);
        }
    }

    @Test
    public void bonds() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Item 4 of the submenu opens the bonds.
            assertTrue(subMenu(app, 7, 4) instanceof BondScreen);
            assertEquals(List.of("国债1537"), names(app));
            assertEquals("100.580", app.find(TableLayout.class).getRows().get(0)[1]);
            // 上证转债 (list 51), by the rise: +3.79% before -1.20%
            app.find(SafeGallery.class).performItemClick(null, 2, 2);
            awaitOther(app, List.of("国债1537"));
            assertEquals(List.of("格力转债", "电气转债"), names(app));
            // The last price of 格力转债, with three decimals.
            assertEquals("147.900", app.find(TableLayout.class).getRows().get(0)[1]);
        }
    }

    @Test
    public void forex() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Item 2 of the submenu opens forex, priced with four decimals.
            assertTrue(subMenu(app, 7, 2) instanceof WorldMarketScreen);
            assertEquals(List.of("美元人民币"), names(app));
            assertEquals("6.2080", app.find(TableLayout.class).getRows().get(0)[1]);
        }
    }

    @Test
    public void hongKongMarket() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Item 5 of the submenu opens the Hong Kong market.
            assertTrue(subMenu(app, 7, 5) instanceof HKMarketScreen);
            // by last price ascending: 6.20 before 7.05 before 153.60
            List<String> all = names(app);
            assertEquals(List.of("工商银行", "建设银行", "中国海洋石油", "汇丰控股", "中国移动", "腾讯控股"), all);
            // ＡＨ股 (list 34)
            app.find(SafeGallery.class).performItemClick(null, 5, 5);
            awaitOther(app, all);
            assertEquals(List.of("工商银行", "建设银行"), names(app));
        }
    }
}
