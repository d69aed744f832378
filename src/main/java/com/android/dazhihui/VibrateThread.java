/*
 * Background thread that calls Logger2.notifyAlert and then vibrates once; the Vibrator pattern
 * alternates off and on, giving off 100 ms, on 10 ms, off 100 ms, on 100 ms, and a repeat of -1
 * means it plays a single time.
 */
package com.android.dazhihui;

import android.os.Vibrator;

import com.android.dazhihui.util.Logger2;

final class VibrateThread extends Thread {
    final DzhApplication app;

    VibrateThread(DzhApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        Logger2.notifyAlert();
        ((Vibrator) app.getApplicationContext().getSystemService("vibrator"))
                .vibrate(new long[]{100, 10, 100, 100}, -1);
    }
}
