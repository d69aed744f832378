/*
 * Robolectric tests for the news screens reached from the main menu: the morning post with its
 * thumbnail and topic detail, the news centre tabs and article, the in-app browser, key focus,
 * trade attention and the profit forecast pool. Each test clicks through grids and lists and waits
 * with runUntil until the server's replies show a known text. It then checks visibleTexts, the
 * WebView's last URL, a table's rows, or the Intent the screen tried to start. Where a row leads
 * to a stock, shadowOf(...).getNextStartedActivity reads the recorded Intent, so the chart screen
 * itself is never run.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.dazhihui.view.AttentionScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.InformationScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.MorningPostDetailScreen;
import com.android.dazhihui.view.MorningPostScreen;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.view.SubMenuScreen;
import com.android.dazhihui.view.TradeAttentionScreen;
import com.android.dazhihui.view.UpdatePrompt;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news jobs reached from the main menu against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /** Clicks a cell of a grid of the screen in front, as a person would. */
    private static void clickCell(Activity screen, int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        // getChildAt returns the cell only once it is laid out; the same number is passed as both
        // position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void clickRow(ListView list, int position) {
        // getView with a null convertView builds a fresh row, so this also works for rows off
        // screen. The listener gets the index as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The loaded image of the first post's thumbnail: faded in when it came from the pages, set at once from the cache on a later bind. */
    private static Bitmap thumbnailBitmap(Activity post) {
        // Row 0 must be laid out for getChildAt(0) to return it.
        ImageView thumbnail = (ImageView) ((ListView) post.findViewById(R.id.mornpost_list)).getChildAt(0).findViewById(R.id.post_thumbnail);
        Drawable image = thumbnail.getDrawable();
        // Layer 1 of a TransitionDrawable is the image being faded in; layer 0 is what it fades
        // from.
        if (image instanceof TransitionDrawable) image = ((TransitionDrawable) image).getDrawable(1);
        // A drawable whose class is named AsyncDrawable is still loading, so it counts as no
        // image. The class is matched by simple name because this file does not reference it.
        boolean loading = image != null && image.getClass().getSimpleName().equals("AsyncDrawable");
        // This returns null until a real bitmap is set, which lets runUntil poll the helper until
        // the load is done.
        return image instanceof BitmapDrawable && !loading ? ((BitmapDrawable) image).getBitmap() : null;
    }

    private static boolean shows(Activity screen, String text) {
        return AppRunner.visibleTexts(screen).toString().contains(text);
    }

    /** Main menu top grid 0 opens today's morning post; yesterday's tab; a post opens its topic detail. */
    @Test
    public void morningPost() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 0);
            MorningPostScreen post = app.runUntilScreen(MorningPostScreen.class, 10000);
            // Waiting on the topic label means today's posts have been bound before the headline
            // is checked.
            app.runUntil(a -> shows(a, "相关主题 : 银行"), 10000);
            assertTrue(shows(post, "银行股午后走强，沪指收涨4.7%"));
            // the row's thumbnail shows the post's image from the stand-in's pages
            app.runUntil(a -> thumbnailBitmap(post) != null, 10000);
            Bitmap image = thumbnailBitmap(post);
            // A positive width shows a decoded image and not an empty placeholder.
            assertTrue(image != null && image.getWidth() > 0);
            post.findViewById(R.id.morning_post_yesterday).performClick();
            // Yesterday's tab reloads the same list, so the wait is on a topic found only in
            // yesterday's posts.
            app.runUntil(a -> shows(a, "相关主题 : 互联网金融"), 10000);
            app.print();
            assertTrue(shows(post, "创业板龙头停牌，市场关注复牌时间"));
            // The test returns to today's tab so that row 0 below is today's first post, whose 银行
            // topic the detail is checked against.
            post.findViewById(R.id.morning_post_today).performClick();
            clickRow((ListView) post.findViewById(R.id.mornpost_list), 0);
            MorningPostDetailScreen detail = app.runUntilScreen(MorningPostDetailScreen.class, 10000);
            app.runUntil(a -> shows(a, "浦发银行"), 10000);
            app.print();
            String texts = AppRunner.visibleTexts(detail).toString();
            assertTrue(texts, texts.contains("相关主题 : 银行") && texts.contains("大型银行股午后放量上涨，带动沪指收于当日最高点。")
                    && texts.contains("收涨3.68%，成交额35.7亿元。"));
            // Row 1 of the topic list is a stock row. The click only records an Intent, which is
            // read back below.
            clickRow((ListView) detail.findViewById(R.id.topic_list), 1);
            // getNextStartedActivity returns the recorded Intent without starting MinuteScreen, so
            // the code extra can be checked directly.
            Intent stock = shadowOf(detail).getNextStartedActivity();
            assertEquals(MinuteScreen.class.getName(), stock.getComponent().getClassName());
            assertEquals("SH601398", stock.getStringExtra("code"));
        }
    }

    /** Main menu top grid 2 opens the news centre; next page, an article, another tab; the first-page check. */
    @Test
    public void newsCentre() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 2);
            InformationScreen news = app.runUntilScreen(InformationScreen.class, 10000);
            app.runUntil(a -> shows(a, "沪指收涨4.70%报4828.00点"), 10000);
            app.print();
            assertTrue(shows(news, "06-01 15:05"));
            // the second tab, 早晚报, lists its page's items
            news.findViewById(R.id.tab_text).performClick();
            // The tab label opens a popup grid of tab names, and cell 1 is 早晚报.
            GridView names = (GridView) AppRunner.popupView().findViewById(R.id.select_grid_sahredpop);
            names.performItemClick(names.getChildAt(1), 1, 1);
            app.runUntil(a -> shows(a, "晚报：沪指大涨4.70%站上4800点"), 10000);
            assertTrue(shows(news, "06-01 18:30"));
            news.findViewById(R.id.tab_text).performClick();
            // The popup is looked up again after the second click on the label instead of reusing
            // names. Cell 2 is the tab whose article shows 公司新闻.
            GridView tabs = (GridView) AppRunner.popupView().findViewById(R.id.select_grid_sahredpop);
            tabs.performItemClick(tabs.getChildAt(2), 2, 2);
            app.runUntil(a -> shows(a, "浦发银行发布年度分红方案"), 10000);
            app.print();
            // The article rows live in the ListView inside the HAppendList, which clickRow needs.
            ListView rows = ((HAppendList) news.findViewById(R.id.append_list)).getListView();
            clickRow(rows, 0);
            NewsDetailInfo article = app.runUntilScreen(NewsDetailInfo.class, 10000);
            // Waiting for the article's full timestamp shows that the detail has loaded before its
            // texts are read.
            app.runUntil(a -> shows(a, "2015-06-01 18:00:00"), 10000);
            app.print();
            String texts = AppRunner.visibleTexts(article).toString();
            assertTrue(texts, texts.contains("公司新闻") && texts.contains("浦发银行发布年度分红方案"));
        }
    }

    /** Main menu top grid 3 (sub-menu 1001), cell 7 "hot data" opens its page in the in-app browser. */
    @Test
    public void browser() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 3);
            Activity sub = app.runUntilScreen(SubMenuScreen.class, 10000);
            app.print();
            // Sub-menu cell 7 opens BrowserScreen, reached only through top grid cell 3.
            clickCell(sub, R.id.submenu_grid, 7);
            BrowserScreen browser = app.runUntilScreen(BrowserScreen.class, 10000);
            app.print();
            WebView web = (WebView) browser.findViewById(R.id.browser_webview);
            // shadowOf(web) gives the URL the screen asked the WebView to load. Nothing is
            // fetched, so the check is on the URL the app built for this cell.
            assertEquals("http://news.example/wap/ui/ydui/index.html?yduiname=%E7%83%AD%E9%97%A8%E6%95%B0%E6%8D%AE",
                    shadowOf(web).getLastLoadedUrl());
        }
    }

    /** A subscriber's main menu bottom grid 1 opens today's key focus with live quotes. */
    @Test
    public void keyFocus() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The same subscription bit as the signal feeds; keyFocusUnpaid shows what happens
            // without it.
            app.server.subscribe(1L << 15);
            clickCell(app.toMainMenu(), R.id.bottomlistGrid, 1);
            AttentionScreen focus = app.runUntilScreen(AttentionScreen.class, 10000);
            // 16.90 is 浦发银行's last price, so its appearance shows the quotes have arrived before
            // the other values are checked.
            app.runUntil(a -> shows(a, "16.90"), 10000);
            app.print();
            String texts = AppRunner.visibleTexts(focus).toString();
            assertTrue(texts, texts.contains("浦发银行") && texts.contains("3.68%") && texts.contains("万科A") && texts.contains("-1.75%"));
        }
    }

    /** Without the subscription the focus list is not opened; the update prompt is. */
    @Test
    public void keyFocusUnpaid() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.bottomlistGrid, 1);
            // The wait is for any screen other than the main menu, which is then pinned to
            // UpdatePrompt.
            Activity prompt = app.runUntil(a -> !(a instanceof MainMenuScreen), 10000);
            app.print();
            assertEquals(UpdatePrompt.class, prompt.getClass());
        }
    }

    /** Sub-menu 1001 cell 6 opens the trade attention list with quotes and topics. */
    @Test
    public void tradeAttention() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 3);
            clickCell(app.runUntilScreen(SubMenuScreen.class, 10000), R.id.submenu_grid, 6);
            TradeAttentionScreen screen = app.runUntilScreen(TradeAttentionScreen.class, 10000);
            TableLayout table = (TableLayout) screen.findViewById(R.id.table);
            // A row count of 3 means the table has been filled; getRows yields each row's cells as
            // strings.
            app.runUntil(a -> table.getRowCount() == 3, 10000);
            StringBuilder rows = new StringBuilder();
            // Each row's cells are joined with spaces and ended with a newline, so one contains
            // check can match a whole row.
            for (String[] row : table.getRows()) {
                rows.append(String.join(" ", row)).append('\n');
            }
            // The table is printed so that a failed check shows every row.
            System.out.println("[rows] " + rows);
            // change and five-day change in % from the stand-in's quotes and bars, the topic from the list
            assertTrue(rows.toString(), rows.toString().contains("工商银行 +3.96 +5.96 银行 601398")
                    && rows.toString().contains("万科A -1.75 +1.59 房地产 000002"));
        }
    }

    /** Sub-menu 1001 cell 4 opens the profit forecast pool; a row opens its stock. */
    @Test
    public void profitForecast() throws Exception {
        try (AppRunner app = new AppRunner()) {
            clickCell(app.toMainMenu(), R.id.toplistGrid, 3);
            clickCell(app.runUntilScreen(SubMenuScreen.class, 10000), R.id.submenu_grid, 4);
            // The wait is on the row text rather than on a screen class, since either one shows
            // the pool has loaded.
            Activity pool = app.runUntil(a -> shows(a, "浦发银行  SH600000"), 10000);
            app.print();
            assertTrue(shows(pool, "每股收益 2.07  市盈率 8.16"));
            // Row 1 leads to SZ000001, which is checked in the Intent that the click records.
            clickRow((ListView) pool.findViewById(R.id.profit_list), 1);
            Intent stock = shadowOf(pool).getNextStartedActivity();
            assertEquals(MinuteScreen.class.getName(), stock.getComponent().getClassName());
            assertEquals("SZ000001", stock.getStringExtra("code"));
        }
    }
}
