/*
 * After one login, this test moves money between the bank and the securities account and checks
 * the available cash after each move, then saves a timeout protection. transfer fills in the
 * direction, amount and password, submits them and returns the toast that the answer produces. The
 * available-cash field is polled because it changes only after the answer arrives.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.trade.ProtectorForm;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.trade.TransferMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade menu's bank-securities transfer and timeout protection after one broker login,
 * in a JVM of its own (the app keeps its session in statics). The stand-in's account has 100000.00 cash;
 * its bank password is 246810.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeQueryTransferJobTest {

    @Before
    public void newStart() {
        // Each test starts from cleared trade state, not from what an earlier test left.
        TradeJobsTest.clearTradeState();
    }

    private static String transfer(AppRunner app, TransferMenu screen, int direction, String amount, String password)
            throws InterruptedException {
        // The toast is reset first, so the wait below can only be met by the toast this submit
        // brings, not by one left from an earlier call.
        ShadowToast.reset();
        ((Spinner) screen.findViewById(R.id.transfer_direction)).setSelection(direction);
        ((EditText) screen.findViewById(R.id.transfer_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.transfer_password)).setText(password);
        screen.findViewById(R.id.transfer_submit).performClick();
        app.runUntil(a -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j56_j59_transfersAndSetsTheTimeoutProtection() throws Exception {
        try (AppRunner app = new AppRunner()) {
            TradeMenuNew menu = TradeJobsTest.login(app);
            TradeJobsTest.pick(menu, 5);
            TransferMenu screen = app.runUntilScreen(TransferMenu.class, 10000);
            TextView available = (TextView) screen.findViewById(R.id.transfer_available);
            // The cash arrives after the screen opens, so the test waits for it before comparing.
            app.runUntil(a -> available.getText().toString().equals("100000.00"), 15000);
            assertEquals("100000.00", available.getText().toString());
            // An empty amount is refused even with the right bank password.
            assertEquals("\u3000\u3000请输入转账金额。", transfer(app, screen, 0, "", "246810"));
            assertEquals("银行密码错误", transfer(app, screen, 0, "5000", "111111"));
            // Direction 0 brings money in: 100000.00 + 5000 = 105000.00.
            assertEquals("\u3000\u3000转账请求提交成功。", transfer(app, screen, 0, "5000", "246810"));
            app.runUntil(a -> available.getText().toString().equals("105000.00"), 15000);
            assertEquals("105000.00", available.getText().toString());
            // Direction 1 takes money out, with TradeJobsTest.PASSWORD rather than the bank
            // password: 105000.00 − 2000.50 = 102999.50.
            assertEquals("\u3000\u3000转账请求提交成功。", transfer(app, screen, 1, "2000.50", TradeJobsTest.PASSWORD));
            app.runUntil(a -> available.getText().toString().equals("102999.50"), 15000);
            app.print();
            assertEquals("102999.50", available.getText().toString());
            menu = (TradeMenuNew) app.back();
            // timeout protection of 10 minutes
            TradeJobsTest.pick(menu, 9);
            ProtectorForm protector = app.runUntilScreen(ProtectorForm.class, 10000);
            ((Spinner) protector.findViewById(R.id.protect_minutes)).setSelection(2);
            // Spinner position 2 gives the 10 minutes that the toast confirms, and saving also
            // finishes the form.
            protector.findViewById(R.id.protect_save).performClick();
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("超时保护已设为10分钟。"));
            assertTrue(protector.isFinishing());
        }
    }
}
