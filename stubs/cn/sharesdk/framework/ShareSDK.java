/*
 * Stand-in for ShareSDK's entry class: outside code that can't be had here. There is no sharing
 * platform, so there is nothing to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    /**
     * Empty here; ShareSDK's initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
