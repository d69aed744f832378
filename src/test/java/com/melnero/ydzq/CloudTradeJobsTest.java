/*
 * Drives simulated spot and option orders in the cloud zone. Each test starts a fresh app, and
 * toCloudZone clears the trade session and logs in by phone. Every step taps a real view, waits
 * with runUntil for the reply to show as a screen, toast, popup or table row, and then asserts on
 * the text. ShadowToast keeps the latest toast across screens, so a test that expects the same
 * toast twice resets it in between.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.cloud.activity.AccountActivity;
import com.android.dazhihui.cloud.activity.CloudTradeActivity;
import com.android.dazhihui.cloud.activity.MyPositionActivity;
import com.android.dazhihui.cloud.activity.OptionTradeActivity;
import com.android.dazhihui.cloud.activity.SpotTradeActivity;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The simulated spot and option trading of the cloud zone, driven from the app's start
 * against the stand-in server: its cloud account has 100000 in cash, the spot contract 模拟白银
 * (A2DZHAG, last 3.560, 100 a lot, margin 0.1, fee 0.002) and the option 欧元美元 (A3BOEURUSD, last
 * 1.1050, payout 1.75, at least 500, settling 15:30 and 16:00).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTradeJobsTest {

    /**
     * 模拟白银 from the zone's list; 20 lots long at the pushed price, then 我的持仓 lists the
     * position and closing it (tap the row, confirm) empties the list.
     */
    @Test
    public void spotPositionOpensAndCloses() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ListView list = toCloudZone(app);
            // Row 1 of the zone's list is 模拟白银; itemToNext returns the screen its tap opens.
            SpotTradeActivity spot = (SpotTradeActivity) app.itemToNext(list, 1, 10000);
            TextView latest = spot.findViewById(R.id.ph_latest_price);
            // Waits for both the pushed price and the order limit; list contains needs the exact
            // text 最大可开:1000手.
            app.runUntil(a -> latest.getText().toString().equals("3.560")
                    && AppRunner.visibleTexts(a).contains("最大可开:1000手"), 15000);
            app.print();
            String texts = AppRunner.visibleTexts(spot).toString();
            // A leverage of 10 is 1 / 0.1, the contract's margin.
            assertTrue(texts, texts.contains("模拟白银") && texts.contains("杠杆倍数:10倍") && texts.contains("3.560"));
            EditText volume = spot.findViewById(R.id.ph_volume_edit);
            volume.setText("");
            spot.findViewById(R.id.ph_buy_button).performClick();
            // An empty volume is refused at once with a toast, before any popup or request, so no
            // wait is needed.
            assertEquals("下单手数不能为空", ShadowToast.getTextOfLatestToast());
            volume.setText("20");
            spot.findViewById(R.id.ph_buy_button).performClick();
            // The order popup; 开多 shows that the buy button opened a long position.
            View order = AppRunner.popupView();
            assertEquals("开多", ((TextView) order.findViewById(R.id.ph_direction)).getText().toString());
            order.findViewById(R.id.popupConfirmButton).performClick();
            app.runUntil(a -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托请求提交成功"), 10000);
            // The close below gets the same contract number 1001, which is why the toast is reset
            // before it.
            assertEquals("委托请求提交成功。合同号为：1001", ShadowToast.getTextOfLatestToast());
            MyPositionActivity positions = (MyPositionActivity) app.clickToNext(R.id.positionButton, 10000);
            TableLayout table = positions.findViewById(R.id.pt_my_position_table);
            // the quote push reprices the row (floating profit at the last price) before a close can be priced
            app.runUntil(a -> table.getRows().size() == 1 && "0.0".equals(table.getRows().get(0)[3]), 10000);
            String[] row = table.getRows().get(0);
            assertEquals("模拟白银", row[0]);
            assertEquals("20", row[1]);
            ShadowToast.reset();
            AppRunner.tapFirstRow(table);
            View close = AppRunner.popupView();
            assertEquals("平仓", ((TextView) close.findViewById(R.id.tv_item_popup_title)).getText().toString());
            close.findViewById(R.id.tv_entrust_confim).performClick();
            // Because of the reset above, a non-null toast here can only come from the close.
            app.runUntil(a -> ShadowToast.getTextOfLatestToast() != null && table.getRows().isEmpty(), 10000);
            assertEquals("委托请求提交成功。合同号为：1001", ShadowToast.getTextOfLatestToast());
            assertTrue(table.getRows().isEmpty());
            // 我的账户 of the zone: the futures account's 委托 lists today's open and close
            app.back();
            // The first back leaves 我的持仓 for the spot screen; the second returns to the zone,
            // whose helpLayout opens the account.
            app.back().findViewById(R.id.helpLayout).performClick();
            AccountActivity account = app.runUntilScreen(AccountActivity.class, 10000);
            String menus = AppRunner.visibleTexts(account).toString();
            // The joined list text checks that the tabs stand next to each other in this order.
            assertTrue(menus, menus.contains("持仓, 委托") && menus.contains("期货, 期权"));
            account.findViewById(R.id.menu_15_text_1).performClick();
            TableLayout orders = account.findViewById(R.id.hold_data_table);
            // The day's two orders: the open, then the close.
            app.runUntil(a -> orders.getRows().size() == 2, 10000);
            String[] opened = orders.getRows().get(0);
            // Columns 0, 2 and 3 are the name, open or close, and the lots.
            assertEquals("模拟白银 开仓 20", String.join(" ", opened[0], opened[2], opened[3]));
            assertEquals("平仓", orders.getRows().get(1)[2]);
        }
    }

    /**
     * 欧元美元 from the zone's list; an empty amount is refused, 1000 bought up at the pushed
     * price shows the return 750, and the account's unsettled options list the bought one.
     */
    @Test
    public void optionBuyShowsInHoldings() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ListView list = toCloudZone(app);
            // Row 2 of the zone's list is 欧元美元.
            OptionTradeActivity option = (OptionTradeActivity) app.itemToNext(list, 2, 10000);
            TextView price = option.findViewById(R.id.tv_contract_buy_price);
            app.runUntil(a -> price.getText().toString().equals("1.1050")
                    && AppRunner.visibleTexts(a).contains("15:30"), 15000);
            app.print();
            String texts = AppRunner.visibleTexts(option).toString();
            // A payout of 1.75 is shown as 75%, and the default amount of 500 returns 500 × 0.75 =
            // 375.
            assertTrue(texts, texts.contains("欧元美元") && texts.contains("75%") && texts.contains("回报金额:375"));
            EditText amount = option.findViewById(R.id.et_num);
            amount.setText("");
            option.findViewById(R.id.btn_buy_up).performClick();
            assertEquals("投资金额不能为空", ShadowToast.getTextOfLatestToast());
            amount.setText("1000");
            option.findViewById(R.id.btn_buy_up).performClick();
            View confirm = AppRunner.popupView();
            // 1000 × 0.75 = 750.
            assertEquals("750", ((TextView) confirm.findViewById(R.id.tv_return_amount)).getText().toString());
            confirm.findViewById(R.id.confirm).performClick();
            // valueOf turns a missing toast into "null", so startsWith never throws while polling.
            app.runUntil(a -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("交易成功"), 10000);
            assertEquals("交易成功，合同号为：1001", ShadowToast.getTextOfLatestToast());
            TextView badge = option.findViewById(R.id.header_right_badge);
            // The badge counts the unsettled options: 1 after this single buy.
            app.runUntil(a -> badge.getText().toString().equals("1"), 10000);
            AccountActivity account = (AccountActivity) app.clickToNext(R.id.header_right_btn, 10000);
            // The strike price is shown with five decimals and the current price with four, as
            // pushed.
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("执行价 1.10500  现价 1.1050"), 10000);
            app.print();
            texts = AppRunner.visibleTexts(account).toString();
            assertTrue(texts, texts.contains("我的账户") && texts.contains("持仓, 历史") && texts.contains("期货, 期权")
                    && texts.contains("2015-06-01 15:00 - 2015-06-01 15:30")
                    && texts.contains("执行价 1.10500  现价 1.1050"));
        }
    }

    /** From the main menu to the cloud zone, logged in by phone; returns the zone's contract list. */
    private static ListView toCloudZone(AppRunner app) throws Exception {
        // A fresh app process holds no trade session: the JVM keeps the one of the test before.
        TradeRequest.clearSession();
        // Position 5 of the top grid opens the cloud zone.
        Activity menu = app.toMainMenu();
        ((GridView) menu.findViewById(R.id.toplistGrid)).performItemClick(null, 5, 5);
        Activity zone = app.runUntilScreen(CloudTradeActivity.class, 10000);
        // The index line must be shown before logging in, as in CloudJobsTest.
        app.runUntil(a -> AppRunner.visibleTexts(a).contains("上证指数"), 15000);
        CloudJobsTest.logIn(app, zone);
        // After logIn the zone is in front again, so find reads its contract list.
        return app.find(ListView.class);
    }
}
