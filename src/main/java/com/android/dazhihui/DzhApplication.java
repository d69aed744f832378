/*
 * Stores the single Application in a static for getInstance, builds the ObjectCache and installs a
 * CrashHandler as the default uncaught exception handler. restartIntent is a one-shot
 * PendingIntent that opens the dzh activity in a new task. recordCrash appends a timestamp and a
 * stack trace to crash.log.
 */
package com.android.dazhihui;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.android.dazhihui.cache.ObjectCache;
import com.melnero.ydzq.dzh;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * The application object, reachable through getInstance once onCreate has run. An uncaught
 * exception is appended to crash.log in the files folder, and the launcher is restarted a second
 * later through restartIntent.
 */
public class DzhApplication extends Application {
    private static DzhApplication instance;
    PendingIntent restartIntent;
    private ObjectCache objectCache;

    public static DzhApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectCache = new ObjectCache(this);
        Intent intent = new Intent(this, dzh.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
        restartIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    public final ObjectCache getObjectCache() {
        return objectCache;
    }

    final void recordCrash(Throwable ex) {
        PrintStream out = null;
        try {
            // The log is opened in append mode with autoflush, so each crash adds to it. A failure
            // to write is only printed and never rethrown from the crash path.
            out = new PrintStream(new FileOutputStream(getFileStreamPath("crash.log"), true), true, "UTF-8");
            out.println(new Date());
            ex.printStackTrace(out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
