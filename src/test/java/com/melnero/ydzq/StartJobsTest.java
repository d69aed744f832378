/*
 * Drives the app through its start, home page, phone login, member page, services, system notice,
 * news and settings flows, each test in its own AppRunner that try-with-resources closes at the
 * end. Every step acts as a user would, with clicks, key events and dialog buttons, and then waits
 * with runUntil or runUntilScreen, because replies and screen changes arrive later. Assertions
 * read the texts a screen or dialog shows. The helpers openPhoneLogin and phoneLogin are shared by
 * three tests and are called in that order: the first reaches the login screen from a home page,
 * and the second fills it in and submits it.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.view.AnswerQuestionScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.LeadScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.NormalQuestionScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SettingScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.SubMenuScreen;
import com.android.dazhihui.view.UpdatePrompt;
import com.android.dazhihui.view.UserPhoneLoginScreen;
import com.android.dazhihui.view.WonderCaseScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, home, account and settings jobs, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** On the first run the intro gallery comes after the notice; its skip button leads home. */
    @Test
    public void firstRunShowsTheIntroThenHome() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The first_use flag is written before launch so that the start path goes through the
            // intro. commit writes it synchronously, so it is in place when the launcher reads the
            // preferences.
            RuntimeEnvironment.getApplication().getSharedPreferences("pref_storage_file", Context.MODE_PRIVATE)
                    .edit().putBoolean("first_use", true).commit();
            // The start waits up to 60 seconds for the notice dialog on BulletScreen. Its positive
            // button accepts the notice, and only after that does the next screen follow.
            app.launch().runUntil(a -> a instanceof BulletScreen && AppRunner.asks(), 60000);
            app.press(DialogInterface.BUTTON_POSITIVE);
            LeadScreen lead = app.runUntilScreen(LeadScreen.class, 10000);
            assertNotNull(lead);
            Gallery gallery = (Gallery) lead.findViewById(R.id.lead_gallery);
            // Jumps to the last gallery page, where the skip button is expected to be visible. The
            // 300 ms run whose predicate never holds only serves as a pause, so the gallery lays
            // out the new selection before getSelectedView is read.
            gallery.setSelection(gallery.getCount() - 1);
            app.runUntil(a -> false, 300);
            View skip = gallery.getSelectedView().findViewById(R.id.skip_btn);
            assertEquals(View.VISIBLE, skip.getVisibility());
            skip.performClick();
            assertNotNull(app.runUntilScreen(MainMenuScreen.class, 10000));
        }
    }

    /** The paid cards of the home page stay behind the check: an unpaid user gets the prompt. */
    @Test
    public void homePaidCardPromptsAnUnpaidUser() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            ((GridView) menu.findViewById(R.id.bottomlistGrid)).performItemClick(null, 0, 0);
            // Item 0 of the bottom grid is a paid card. For a user who has not paid, the next
            // screen is UpdatePrompt, and its texts must include 下载.
            UpdatePrompt prompt = app.runUntilScreen(UpdatePrompt.class, 10000);
            assertTrue(AppRunner.visibleTexts(prompt).toString(), AppRunner.visibleTexts(prompt).contains("下载"));
        }
    }

    /** The "markets" sub-menu lists its functions and opens the Shenzhen A-share list. */
    @Test
    public void marketsSubMenuOpensItsList() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            ((GridView) menu.findViewById(R.id.toplistGrid)).performItemClick(null, 7, 7);
            // Position 7 of the top grid opens the markets sub-menu. The joined visible texts must
            // hold its eight entries in exactly this order and separated by ", ", which is the
            // List.toString form.
            SubMenuScreen sub = app.runUntilScreen(SubMenuScreen.class, 10000);
            String texts = AppRunner.visibleTexts(sub).toString();
            assertTrue(texts, texts.contains("全球市场, 搜索, 全球指数, 股指期货, 外汇市场, 基金, 债券, 实时港股"));
            ((GridView) sub.findViewById(2131494124)).performItemClick(null, 0, 0);
            // The first item of the sub-menu's grid leads to the stock list, and that list must
            // show 深证A股.
            StockListScreen list = app.runUntilScreen(StockListScreen.class, 10000);
            assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("深证A股"));
        }
    }

    /**
     * Clicks a view of the given home page and returns the phone login screen, waiting up to 10
     * seconds for it to become current.
     */
    static UserPhoneLoginScreen openPhoneLogin(AppRunner app, Activity menu) throws InterruptedException {
        menu.findViewById(2131493560).performClick();
        return app.runUntilScreen(UserPhoneLoginScreen.class, 10000);
    }

    /** Phone login as a person does it: the number, 获取验证码 (the SMS code is sent), the code, 登录. */
    static void phoneLogin(AppRunner app, UserPhoneLoginScreen login, String phone, String code)
            throws InterruptedException {
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        // The view with id login carries 获取验证码 and send_code carries 登录, as phoneLoginWithSmsCode
        // checks. So this click asks for the SMS code, and the later send_code click is the one
        // that logs in.
        login.findViewById(R.id.login).performClick();
        // Asking for the code is answered with a dialog. Its positive button must be pressed
        // before the code is typed and submitted.
        app.runUntil(a -> AppRunner.asks(), 15000);
        app.press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) login.findViewById(R.id.verify_code)).setText(code);
        login.findViewById(R.id.send_code).performClick();
    }

    /** Phone number and the SMS code the stand-in sent it log the user in. */
    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        try (AppRunner app = new AppRunner()) {
            UserPhoneLoginScreen login = openPhoneLogin(app, app.toMainMenu());
            // each button says what its handler does: ask for the code, log in with it, leave
            assertEquals("获取验证码 登录 暂不登录", String.join(" ", ((Button) login.findViewById(R.id.login)).getText(),
                    ((Button) login.findViewById(R.id.send_code)).getText(), ((Button) login.findViewById(R.id.register)).getText()));
            // 246810 is the code the server accepts. phoneLoginChecksNumberAndCode sends 135790 to
            // see it refused.
            phoneLogin(app, login, "13800138000", "246810");
            // Success comes as a dialog, not a toast, so the wait polls the current dialog's
            // window texts for 登录成功.
            app.runUntil(a -> AppRunner.dialog() != null && AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).contains("登录成功"), 10000);
            assertTrue(AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).contains("登录成功"));
        }
    }

    /** The number is checked on the phone, the code by the server. */
    @Test
    public void phoneLoginChecksNumberAndCode() throws Exception {
        try (AppRunner app = new AppRunner()) {
            UserPhoneLoginScreen login = openPhoneLogin(app, app.toMainMenu());
            ((EditText) login.findViewById(R.id.phone_number)).setText("1380013800");
            // The ten digits typed above are one short of a mobile number. The toast is read right
            // after the click, with no wait, because the number is checked on the phone.
            login.findViewById(R.id.login).performClick();
            assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
            phoneLogin(app, login, "13800138000", "135790");
            // String.valueOf turns a missing toast into the text "null", so the predicate does not
            // throw before any toast has appeared.
            app.runUntil(a -> "验证码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
            assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        }
    }

    /** After the login the member page shows the user's phone, points and grade from the stand-in. */
    @Test
    public void memberInfoAfterLogin() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            phoneLogin(app, openPhoneLogin(app, menu), "13800138000", "246810");
            app.runUntil(a -> AppRunner.dialog() != null && AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).contains("登录成功"), 10000);
            // Closes the success dialog so that the home page receives the next click.
            app.press(DialogInterface.BUTTON_POSITIVE);
            // This view opens the member page. Its data comes later, so the wait is on the points
            // figure 1260 before the phone, the points and the grade are checked together.
            menu.findViewById(2131493562).performClick();
            RegisterScreen member = app.runUntilScreen(RegisterScreen.class, 10000);
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("1260"), 10000);
            String texts = AppRunner.visibleTexts(member).toString();
            assertTrue(texts, texts.contains("13800138000") && texts.contains("1260") && texts.contains("3"));
        }
    }

    /** The headline card shows an unpaid user the value-added services. */
    @Test
    public void headlineShowsTheServices() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // The headline card leads to WonderCaseScreen, and the order count on that page
            // arrives only after the screen opens.
            menu.findViewById(R.id.headline_rela).performClick();
            WonderCaseScreen services = app.runUntilScreen(WonderCaseScreen.class, 10000);
            // the order count of the stand-in's page
            app.runUntil(a -> AppRunner.visibleTexts(a).contains("已有1288人订购"), 10000);
            assertTrue(AppRunner.visibleTexts(services).toString(), AppRunner.visibleTexts(services).contains("已有1288人订购"));
            // ordering asks a user who has not logged in for the phone login first
            services.findViewById(2131493030).performClick();
            // Ordering without a login opens a dialog rather than a new screen, so the wait is on
            // AppRunner.dialog() and lasts at most 2 seconds.
            app.runUntil(a -> AppRunner.dialog() != null, 2000);
            android.app.AlertDialog login = AppRunner.dialog();
            assertTrue(AppRunner.visibleTexts(login.getWindow().getDecorView()).contains("获取验证码"));
            // logged in there, the order goes to the stand-in, which as billing refuses a user who has not paid
            ((EditText) login.findViewById(2131493258)).setText("13800138000");
            // The login is carried out with the dialog's own views, looked up on the dialog and
            // not on the screen, in this order: number, code request, code, then the login button.
            login.findViewById(2131493260).performClick();
            ((EditText) login.findViewById(2131493259)).setText("246810");
            login.findViewById(2131493127).performClick();
            // The refusal from billing comes back as a toast, so the test waits for that exact
            // text.
            app.runUntil(a -> "该手机号码暂不支持".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
            assertEquals("该手机号码暂不支持", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The system notice of the stand-in's data opens from the home page's menu 系统通知 and on each open of 设置. */
    @Test
    public void systemNotice() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // The menu key opens a popup. QuoteJobsTest.findView finds the GridView in the popup's
            // view tree, and its item 2 is 系统通知.
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            QuoteJobsTest.findView(AppRunner.popupView(), GridView.class).performItemClick(null, 2, 2);
            // Each round waits for the notice dialog on WarnActivity, checks its text, accepts it,
            // returns to the home page and opens 设置 from item 8 of the top grid. The second round
            // therefore checks the notice that settings shows. The click at the end of the second
            // round is not waited on; only the crash log is checked after it.
            for (int open = 0; open < 2; open++) {
                app.runUntil(a -> a instanceof WarnActivity && AppRunner.asks(), 10000);
                List<String> texts = AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView());
                assertTrue(texts.toString(), texts.contains("本地替身服务器今日15:00收盘，行情数据仅供测试，据此操作风险自担。"));
                app.press(DialogInterface.BUTTON_POSITIVE);
                // resumePrevious brings the home page back, so the same menu object's grid can be
                // clicked again.
                app.resumePrevious();
                ((GridView) menu.findViewById(R.id.toplistGrid)).performItemClick(null, 8, 8);
            }
            // the settings' request, sent from their worker thread, shows its loading dialog without a crash
            assertFalse(RuntimeEnvironment.getApplication().getFileStreamPath("crash.log").exists());
        }
    }

    /** The home page's 幸运星 card and 资讯 list come from the stand-in's pages; an item opens in the browser. */
    @Test
    public void homeCardAndNews() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            TextView time = (TextView) menu.findViewById(R.id.warn_time_text);
            // The card's time text is filled from a page reply. The wait ends once it holds the
            // expected year, and then the whole text is compared.
            app.runUntil(a -> time.getText().toString().contains("2015"), 10000);
            assertEquals("发布时间：2015-06-01 14:30", time.getText().toString());
            // the integer part of the page's 4.5
            assertEquals(4f, ((RatingBar) menu.findViewById(R.id.warn_star_ratingbar)).getRating(), 0f);
            // The news list is the first ListView inside fragmentLayout. It counts as loaded once
            // its adapter holds the page's three items.
            ListView news = QuoteJobsTest.findView(menu.findViewById(R.id.fragmentLayout), ListView.class);
            app.runUntil(a -> news.getAdapter() != null && news.getAdapter().getCount() == 3, 10000);
            // Renders the third item through the adapter itself, so it is checked whether or not
            // it is on screen. Its visible texts are the title and then the time.
            List<String> item = AppRunner.visibleTexts(news.getAdapter().getView(2, null, news));
            assertEquals(List.of("午后银行股放量", "2015-06-01 13:30:00"), item);
            // Clicking the first item leads to BrowserScreen. The Robolectric shadow of its
            // WebView reports the last URL loaded, which must be that item's link.
            BrowserScreen browser = (BrowserScreen) app.itemToNext(news, 0, 10000);
            assertEquals("http://news.stockapp.example/wap/news/news/gaoduan/sjzq/1.html",
                    shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());
        }
    }

    /** The start page chosen in the settings is where the next start goes. */
    @Test
    public void startPageSettingIsObeyed() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // Item 3 of the settings list opens a dialog of radio buttons for the start page. Its
            // texts must include 排行 before that choice is clicked.
            SettingScreen settings = app.openSettings(menu);
            ((ListView) settings.findViewById(2131493990)).performItemClick(null, 3, 3);
            assertTrue(AppRunner.visibleTexts(AppRunner.dialog().getWindow().getDecorView()).contains("排行"));
            // the third choice, "排行" (the ranking)
            ((RadioButton) AppRunner.dialog().findViewById(3)).performClick();
            // The positive button keeps the choice. The relaunch, once past the notice, must land
            // on CashRankingScreen instead of the home page.
            app.press(DialogInterface.BUTTON_POSITIVE);
            app.launch().runUntil(a -> a instanceof BulletScreen && AppRunner.asks(), 60000);
            app.press(DialogInterface.BUTTON_POSITIVE);
            assertNotNull(app.runUntilScreen(CashRankingScreen.class, 10000));
        }
    }

    /** Settings, help page, common questions, one question's answer page. */
    @Test
    public void helpAnswersAQuestion() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            SettingScreen settings = app.openSettings(menu);
            // The tab is switched by sending a raw ACTION_DOWN at x 10000 and y 1 rather than a
            // click. A 300 ms pause lets the list change before its item 4 is clicked.
            View tab = settings.findViewById(2131493989);
            long now = SystemClock.uptimeMillis();
            tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10000, 1, 0));
            app.runUntil(a -> false, 300);
            ((ListView) settings.findViewById(2131493990)).performItemClick(null, 4, 4);
            // Item 4 of the switched list opens NormalQuestionScreen. One of that screen's views
            // then opens AnswerQuestionScreen, which must show 如何查看个股分时走势？.
            NormalQuestionScreen questions = app.runUntilScreen(NormalQuestionScreen.class, 10000);
            assertTrue(AppRunner.visibleTexts(questions).toString(), AppRunner.visibleTexts(questions).contains("如何添加自选股？"));
            questions.findViewById(2131493754).performClick();
            AnswerQuestionScreen answer = app.runUntilScreen(AnswerQuestionScreen.class, 10000);
            assertTrue(AppRunner.visibleTexts(answer).contains("如何查看个股分时走势？"));
        }
    }
}
