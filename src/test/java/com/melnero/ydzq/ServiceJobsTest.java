/*
 * Tests of work that the app does beyond a single screen: the alert service and its notification,
 * the main menu's refresh timer, and the crash handler with its restart alarm. Two tests change
 * process-wide state, the default time zone and the default uncaught-exception handler, and
 * restore it in finally so that later tests see the old values. The alert test also sets
 * AppGlobals.isDrawing, which stays set afterwards. After the user has left the main menu, the
 * alert test waits with runWithServices rather than runUntil.
 */
package com.melnero.ydzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MinuteScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/** Alerts and notifications, adverts, session upkeep, the code keypad, crash handling. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * The user leaves the app from the main menu; the alert service polls and the stand-in fires
     * the alert on SH600000 (last 16.90 at or above 16.80); its notification, clicked, opens the stock.
     */
    @Test
    public void alertNotificationOpensTheStock() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // the service polls during trading hours only (8:00 to 17:59): a zone where it is noon now
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that puts local time at noon: UTC hour 3 gives (12 - 3 + 36) %
        // 24 - 12 = 9, so GMT+09:00, and hour 20 gives -8, so GMT-08:00. The result lies between
        // -12 and +11, and %+03d writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (12 - hour + 36) % 24 - 12)));
        // the stock screen's one-time registration offer (RegisterScreen) was seen on an earlier run
        com.android.dazhihui.AppGlobals.isDrawing = true;
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            // BACK on the main menu asks whether to leave, and the positive button confirms.
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            app.press(DialogInterface.BUTTON_POSITIVE);
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits up to 100 s for a notification with id 1.
            assertTrue("alert notification", app.runWithServices(() -> shadowOf(manager).getNotification(1) != null, 100000));
            Notification alert = shadowOf(manager).getNotification(1);
            // The body is read from the notification's EXTRA_TEXT extra.
            String text = String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertEquals("浦发银行（SH600000）\n最新价16.90，已高于预警价16.80", text);
            // Sends the notification's pending intent, as a click on it would.
            alert.contentIntent.send();
            app.runWithServices(() -> app.current() instanceof MinuteScreen, 100000);
            app.print();
            assertTrue(app.current() instanceof MinuteScreen);
            // The opened screen's intent carries the stock's code and name as extras.
            assertEquals("SH600000", app.current().getIntent().getStringExtra("code"));
            assertEquals("浦发银行", app.current().getIntent().getStringExtra("name"));
        } finally {
            // Restores the zone even when an assertion has failed.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * On the main menu the refresh timer re-sends the screen's request every 15 s; the index
     * header, blanked meanwhile, shows the stand-in's SH000001 figures again from the reply.
     */
    @Test
    public void refreshTimerResendsTheScreensRequest() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity menu = app.toMainMenu();
            String header = "上证指数, 4828.00, +4.70%, +217.00";
            app.runUntil(a -> AppRunner.visibleTexts(a).toString().contains(header), 10000);
            List<String> shown = Arrays.asList(header.split(", "));
            List<TextView> blanked = new ArrayList<>();
            // Clears each text view whose trimmed text is one of the header's four parts, so the
            // header can only come back through a new reply.
            blank(menu.getWindow().getDecorView(), shown, blanked);
            assertFalse(AppRunner.visibleTexts(menu).toString().contains(header));
            // Waits up to 25 s, longer than one 15 s refresh period.
            app.runUntil(a -> AppRunner.visibleTexts(a).toString().contains(header), 25000);
            assertTrue(AppRunner.visibleTexts(menu).toString(), AppRunner.visibleTexts(menu).toString().contains(header));
        }
    }

    private static void blank(View view, List<String> texts, List<TextView> blanked) {
        // Trimmed before the comparison, so padding around a value still matches.
        if (view instanceof TextView && texts.contains(((TextView) view).getText().toString().trim())) {
            ((TextView) view).setText("");
            blanked.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                blank(((ViewGroup) view).getChildAt(i), texts, blanked);
            }
        }
    }

    /**
     * An exception that nothing catches, in a thread of the running app, is written to crash.log
     * and the launcher is set to restart a second later; the alarm, fired, starts the app again.
     */
    @Test
    public void crashIsLoggedAndTheAppRestarts() throws Exception {
        // The handler in place before the app starts is kept and put back in finally, so a handler
        // set while the app runs does not outlive this test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try (AppRunner app = new AppRunner()) {
            app.toMainMenu();
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("stand-in crash 4828");
            });
            // The uncaught-exception handler runs on the crashing thread before that thread ends,
            // so after join the log has been written.
            crash.start();
            crash.join();
            // getFileStreamPath names the file inside the app's private files directory.
            File log = RuntimeEnvironment.getApplication().getFileStreamPath("crash.log");
            String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("java.lang.IllegalStateException: stand-in crash 4828"));
            // The process is not really ended; Robolectric's ShadowProcess records the kill, so
            // the test goes on.
            assertTrue("process killed", ShadowProcess.wasKilled(android.os.Process.myPid()));
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            // The soonest scheduled alarm must target the launcher activity dzh.
            ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
            assertNotNull("restart alarm", restart);
            assertEquals(dzh.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
            // Firing the alarm's pending intent by hand starts the app again, which is then
            // awaited on its first screen with a dialog pending.
            restart.operation.send();
            app.runUntil(a -> a instanceof BulletScreen && AppRunner.asks(), 60000);
            app.print();
            assertTrue(AppRunner.dialog() != null && app.current() instanceof BulletScreen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
