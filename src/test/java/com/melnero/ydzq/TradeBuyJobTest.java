/*
 * Buys 1000 shares of 601398 at 5.52 after a broker login, then checks that the capital and
 * holdings screen shows the lowered cash and the new holding. The login, order, confirm, pick and
 * rows steps come from TradeJobsTest, and the @Before clears the static trade session so that
 * every run starts logged out.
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
public class TradeBuyJobTest {

    @Before
    public void newStart() {
        TradeJobsTest.clearTradeState();
    }

    @Test
    public void j49_j50_buysAndTheMenuShowsTheNewCashAndHolding() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeMenuNew menu = TradeJobsTest.login(app);
            TradeJobsTest.order(app, menu, 0, "601398", "5.52", "1000");
            app.print();
            String result = TradeJobsTest.confirm(app);
            System.out.println("[result] " + result);
            // orders 1 to 3 are the data's earlier ones; the buy at ask 1 (5.52) fills at once
            assertTrue(result, result.contains("委托请求提交成功。合同号为：4"));
            // confirm's OK finishes the result screen, so resumePrevious comes back to the trade
            // menu, and item 4 of that menu opens CapitalandHoldingTable.
            menu = (TradeMenuNew) app.resumePrevious();
            TradeJobsTest.pick(menu, 4);
            CapitalandHoldingTable screen = app.runUntilScreen(CapitalandHoldingTable.class, 10000);
            String holdings = TradeJobsTest.rows(app, screen, "[工商银行, 1000");
            String texts = AppRunner.visibleTexts(screen).toString();
            // 94480.00 is 100000.00 less 1000 × 5.52 = 5520.00. In the holding row, -10.00 is
            // (5.51 − 5.52) × 1000 and 5510.00 is 5.51 × 1000.
            assertTrue(texts, texts.contains("资金余额: 94480.00"));
            assertTrue(holdings, holdings.contains("[工商银行, 1000, 1000, 5.51, 5.52, -10.00, 5510.00, 601398]"));
        }
    }
}
