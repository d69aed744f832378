/*
 * Opens capital and holdings right after the broker login and checks the starting cash, the market
 * value and the 浦发银行 holding row. No order is placed, so the figures are the account's starting
 * data.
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

/** A broker trading job from the app's start, in a JVM of its own (the app keeps its session in statics). */
@RunWith(RobolectricTestRunner.class)
public class TradeHoldingsJobTest {

    @Before
    public void newStart() {
        TradeJobsTest.clearTradeState();
    }

    @Test
    public void j52_capitalAndHoldings() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeMenuNew menu = TradeJobsTest.login(app);
            TradeJobsTest.pick(menu, 4);
            CapitalandHoldingTable screen = app.runUntilScreen(CapitalandHoldingTable.class, 10000);
            // Waits for the 浦发银行 row of 1000 shares before the table is read, because an earlier
            // reply may fill the table first.
            String holdings = TradeJobsTest.rows(app, screen, "[浦发银行, 1000");
            app.print();
            System.out.println("[rows] " + holdings);
            // cash 100000.00; holdings 1000 SH600000 at 16.90 and 500 SZ000002 at 13.98
            String texts = AppRunner.visibleTexts(screen).toString();
            // 23890.00 is 1000 × 16.90 = 16900.00 plus 500 × 13.98 = 6990.00.
            assertTrue(texts, texts.contains("资金余额: 100000.00") && texts.contains("股票市值: 23890.00"));
            // 1100.00 is (16.90 − 15.80) × 1000, and 16900.00 is 16.90 × 1000.
            assertTrue(holdings, holdings.contains("[浦发银行, 1000, 1000, 16.90, 15.80, 1100.00, 16900.00, 600000]"));
        }
    }
}
