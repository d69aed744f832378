/*
 * Opens the cloud zone through position 5 of the main menu grid and waits for its index line. It
 * then logs in by phone and checks that the zone shows the account and its funds.
 * CloudTradeJobsTest also uses logIn, so its waits set the order for both: login screen, success
 * dialog, the login screen finishing, then the zone resumed and showing its funds.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.GridView;

import com.android.dazhihui.cloud.activity.CloudTradeActivity;
import com.android.dazhihui.view.UserPhoneLoginScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud (simulated trading) jobs, driven from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /** The zone's login button, the phone login, its success dialog: the zone again, logged in to the cloud account. */
    static void logIn(AppRunner app, Activity zone) throws InterruptedException {
        zone.findViewById(R.id.loginButton).performClick();
        // The login screen must be in front before StartJobsTest.phoneLogin fills it in and sends
        // it.
        StartJobsTest.phoneLogin(app, app.runUntilScreen(UserPhoneLoginScreen.class, 10000), "13800138000", "246810");
        app.runUntil(a -> AppRunner.asks(), 8000);
        app.press(DialogInterface.BUTTON_POSITIVE);
        // The login screen finishes once the dialog is confirmed, and resumePrevious brings the
        // zone back so that the next wait sees it.
        app.runUntil(a -> a.isFinishing(), 3000);
        app.resumePrevious();
        // List contains needs one whole text equal to this: 100000 in cash, shown in units of
        // 10^4.
        app.runUntil(a -> AppRunner.visibleTexts(a).contains("可用资金 10.00万"), 20000);
    }

    /**
     * The cloud zone from the main menu; after the phone login the zone registers the cloud
     * account (2972/145), logs in to the cloud trade server of the 1000 reply's group and shows the
     * account's funds (stand-in data: the cloud line's 100000 in cash, no positions).
     */
    @Test
    public void cloudZoneLogsInAndShowsTheAccount() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            ((GridView) menu.findViewById(R.id.toplistGrid)).performItemClick(null, 5, 5);
            Activity zone = app.runUntilScreen(CloudTradeActivity.class, 10000);
            // Waiting for the index line means the zone's first reply has arrived before the login
            // button is used.
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("上证指数"), 15000);
            String texts = AppRunner.visibleTexts(zone).toString();
            assertTrue(texts, texts.contains("云操盘") && texts.contains("登录") && texts.contains("上证指数"));
            logIn(app, zone);
            app.print();
            texts = AppRunner.visibleTexts(zone).toString();
            assertTrue(texts, texts.contains("账号： 张先生") && texts.contains("总资产 10.00万")
                    && texts.contains("可用资金 10.00万"));
        }
    }
}
