/*
 * Handles any uncaught exception by printing and recording it, then uses AlarmManager to schedule
 * app.restartIntent one second ahead, waits that second, and kills its own process so the alarm
 * can relaunch the app.
 */
package com.android.dazhihui;

import android.app.AlarmManager;
import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final DzhApplication app;

    CrashHandler(DzhApplication app) {
        this.app = app;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        app.recordCrash(ex);
        ((AlarmManager) app.getSystemService("alarm"))
                .set(AlarmManager.RTC, System.currentTimeMillis() + 1000, app.restartIntent);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e("CRASH", "****", e);
        }
        // killProcess does not return, so the relaunch rests only on the alarm set above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
