/*
 * Stand-in for a page-tracking library: outside code that can't be had here. It records nothing.
 */
package com.tracking;

import android.app.Activity;

public final class PageTracker {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
