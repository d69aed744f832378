/*
 * Places a sell order for 500 shares of 600000 at 17.50, finds it open in today's orders and in
 * the cancel table, cancels it, and checks that no row at 17.50 is left. Menu positions 1, 7 and 2
 * lead to the sell order, today's orders and the cancel table. app.back returns to the menu before
 * the next pick. The cancel starts with a D-pad centre key on the table and is confirmed in the
 * 确认撤单 dialog.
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
public class TradeCancelJobTest {

    @Before
    public void newStart() {
        TradeJobsTest.clearTradeState();
    }

    @Test
    public void j51_j53_sellsThenCancelsTheOpenOrder() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeMenuNew menu = TradeJobsTest.login(app);
            // above bid 1 (16.90): the sell stays open
            TradeJobsTest.order(app, menu, 1, "600000", "17.50", "500");
            // Contract 4 follows the three orders already in the data, so it is the new order.
            assertTrue(TradeJobsTest.confirm(app).contains("合同号为：4"));
            menu = (TradeMenuNew) app.resumePrevious();
            TradeJobsTest.pick(menu, 7);
            EntrustTable today = app.runUntilScreen(EntrustTable.class, 10000);
            String orders = TradeJobsTest.rows(app, today, "浦发银行, 未成交");
            System.out.println("[today] " + orders);
            assertTrue(orders, orders.contains("浦发银行, 未成交, 500, 17.50"));
            menu = (TradeMenuNew) app.back();
            TradeJobsTest.pick(menu, 2);
            CancelTable cancel = app.runUntilScreen(CancelTable.class, 10000);
            assertTrue(TradeJobsTest.rows(app, cancel, "浦发银行, 未成交").contains("浦发银行, 未成交, 500, 17.50"));
            // The key goes straight to onKeyDown. The dialog it brings up is found by its title,
            // because a loading dialog may be showing as well.
            cancel.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            TradeJobsTest.shown("确认撤单").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.runUntil(a -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("撤单请求提交成功"), 15000);
            app.runUntil(a -> true, 2000);
            // After the success toast, the table is read from the view tree directly rather than
            // through rows. That is because the check is that 17.50 has gone, not that some text
            // has appeared.
            String left = Arrays.deepToString(TradeJobsTest.table(cancel.getWindow().getDecorView()).getRows());
            System.out.println("[after cancel] " + left);
            assertTrue(left, !left.contains("17.50"));
        }
    }
}
