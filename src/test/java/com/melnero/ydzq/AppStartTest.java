/*
 * Launches the app in a Robolectric run and steps it through its start. It waits until the bullet
 * screen asks a question, reads that dialog and confirms it with its positive button. It then
 * waits on the main menu until the index header is filled in from a reply. Each wait polls a
 * predicate on the activity in front.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.GridView;

import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the app goes from its launcher, through the login and its notice, to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsToMainMenu() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Both must hold, because the screen comes up before its question does.
            app.launch().runUntil(a -> a instanceof BulletScreen && AppRunner.asks(), 60000);
            app.print();
            assertNotNull("the notice after login", AppRunner.dialog());
            // on the first start, the system notice of the stand-in's data under its title
            String notice = AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).toString();
            // The texts print as a list, so the expected start includes the bracket, and the title
            // shows as its own text and again at the head of the body.
            assertTrue(notice, notice.startsWith("[系统通知, 系统通知\n本地替身服务器今日15:00收盘，行情数据仅供测试，据此操作风险自担。"));
            // Confirming the notice lets the start go on to the main menu.
            app.press(DialogInterface.BUTTON_POSITIVE);
            Activity screen = app.runUntil(a -> a instanceof MainMenuScreen, 30000);
            app.print();
            assertEquals(MainMenuScreen.class, screen.getClass());
            GridView grid = (GridView) screen.findViewById(R.id.toplistGrid);
            // Later tests tap positions 1, 3, 5 and 7 of this grid, so at least eight entries are
            // needed.
            assertTrue("menu entries", grid.getAdapter().getCount() >= 8);
            // the index header, from the stand-in's data: SH000001 last 4828.00, previous close 4611.00,
            // once its request has been answered
            app.runUntil(a -> AppRunner.visibleTexts(a).toString().contains("上证指数"), 30000);
            String texts = AppRunner.visibleTexts(screen).toString();
            // 4828.00 less 4611.00 gives +217.00, and 217 / 4611 is 4.706%; the expected text
            // shows +4.70, with the third decimal dropped.
            assertTrue(texts, texts.contains("上证指数, 4828.00, +4.70%, +217.00"));
        }
    }
}
