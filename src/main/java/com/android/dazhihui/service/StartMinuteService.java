/*
 * A short-lived service started when the user taps a warning notification. It reads the
 * notification id from the start extras and clears that notification through the shared
 * NotificationHelper. It then opens a screen, chosen by whether the ScreenMonitor connection is up
 * and by AppGlobals.contentTop: the minute chart, the init screen, or the browser. If the process
 * was fresh, it first creates the shared helper and starts WarningService. Every path ends by
 * calling onDestroy directly, which stops this service again.
 */
package com.android.dazhihui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.util.NotificationHelper;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.MinuteScreen;

public class StartMinuteService extends Service {
    /**
     * Only ids 1, 3 and 4 are handled. Any other id, or missing extras, skips straight to stopping
     * the service.
     */
    private int notificationId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

    }

    public void onDestroy() {
        // onStart calls this method itself when it finishes, so this stopService call is what
        // actually ends each run.
        stopService(new Intent(this, StartMinuteService.class));
        super.onDestroy();
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Bundle extras = intent.getExtras();
        // A null helper means the process has just started. The helper is created, and the warning
        // service is started so that warnings keep arriving.
        if (AppGlobals.dataManager == null) {
            AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
            Intent i = new Intent(this, WarningService.class);
            this.startService(i);
        }
        if (extras != null) {
            notificationId = extras.getInt("notificationId");
            // Id 1 is a stock alert. The alert's code and name, read from the helper, choose the
            // stock to show.
            if (notificationId == 1) {
                AppGlobals.dataManager.cancelAlert();
                // When flushAlerts reports false, no screen is opened. The service stops at once
                // and returns, skipping the final onDestroy.
                if (!AppGlobals.dataManager.flushAlerts()) {
                    onDestroy();
                    return;
                }

                // While not connected, MinuteScreen is opened directly with isWarn set.
                if (!ScreenMonitor.getInstance().isServiceConnected()) {
                    String code = AppGlobals.dataManager.getAlertId();
                    String name = AppGlobals.dataManager.getAlertKey();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putBoolean("isWarn", true);
                    launchScreen(MinuteScreen.class, bundle);
                } else if (AppGlobals.contentTop != 0) {
                    try {
                        Intent warningIntent = new Intent(this, WarningService.class);
                        stopService(warningIntent);
                    } catch (Exception e) {
                    }

                    String code = AppGlobals.dataManager.getAlertId();
                    String name = AppGlobals.dataManager.getAlertKey();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putBoolean("isWarn", true);
                    launchScreen(MinuteScreen.class, bundle);

                } else {
                    // Connected with contentTop of zero: InitScreen is opened with isNotification
                    // set, and it receives the same code and name.
                    Bundle bundle = new Bundle();
                    String code = AppGlobals.dataManager.getAlertId();
                    String name = AppGlobals.dataManager.getAlertKey();
                    bundle.putBoolean("isNotification", true);
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    launchScreen(InitScreen.class, bundle);
                }

            } else if (notificationId == 3) {
                // Id 3: the page URL is built from the stored id. Its first two characters form
                // one path segment and the rest form the next, so "SH600000" gives
                // ".../SH/600000/index_gaoduan.html". The id must have at least two characters, or
                // substring throws.
                AppGlobals.dataManager.cancelMine();
                String mineId = AppGlobals.dataManager.getMineId();
                String mName = AppGlobals.dataManager.getMineKey();
                String mineUrl = "http://news.example/wap/news/stock/" + mineId.substring(0, 2) + "/" + mineId.substring(2, mineId.length()) + "/index_gaoduan.html";
                // This test uses contentTop <= 0, while the id 1 branch tests contentTop != 0.
                if (ScreenMonitor.getInstance().isServiceConnected() && AppGlobals.contentTop <= 0) {
                    Bundle initBundle = new Bundle();
                    initBundle.putBoolean("isMineNotification", true);
                    initBundle.putString("names", mName);
                    initBundle.putString("MineUrl", mineUrl);
                    launchScreen(InitScreen.class, initBundle);
                } else {
                    try {
                        Intent warningIntent = new Intent(this, WarningService.class);
                        stopService(warningIntent);
                    } catch (Exception e) {
                    }

                    Bundle browserBundle = new Bundle();
                    browserBundle.putString("nexturl", mineUrl);
                    browserBundle.putString("names", mName);
                    launchScreen(BrowserScreen.class, browserBundle);
                }
            } else if (notificationId == 4) {
                // Id 4 stores a complete URL in the minute key and uses it as is. The title comes
                // from a string resource instead of a stored name.
                AppGlobals.dataManager.cancelMinute();
                String minuteUrl = AppGlobals.dataManager.getMinuteKey();

                if (ScreenMonitor.getInstance().isServiceConnected() && AppGlobals.contentTop <= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMineNotification", true);
                    bundle.putString("names", getResources().getString(R.string.fzbkjh));
                    bundle.putString("MineUrl", minuteUrl);
                    launchScreen(InitScreen.class, bundle);
                } else {
                    try {
                        Intent warningIntent = new Intent(this, WarningService.class);
                        stopService(warningIntent);
                    } catch (Exception e) {
                    }

                    Bundle browserBundle = new Bundle();
                    browserBundle.putString("nexturl", minuteUrl);
                    browserBundle.putString("names", getResources().getString(R.string.fzbkjh));
                    launchScreen(BrowserScreen.class, browserBundle);
                }
            }

        }

        // Reached after every branch except the early return for id 1.
        onDestroy();
    }


    private void launchScreen(Class<?> aclass, Bundle bundle) {
        Intent intent = new Intent();
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The two branches differ only in whether extras are attached.
        if (bundle == null) {
            intent.setClass(this, aclass);
            startActivity(intent);
        } else {
            intent.putExtras(bundle);
            intent.setClass(this, aclass);
            startActivity(intent);
        }
    }
}
