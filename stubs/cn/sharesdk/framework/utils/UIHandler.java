/*
 * Stand-in for ShareSDK's UIHandler: outside code that can't be had here. It really delivers each
 * message to its callback on the main thread, since the app runs its own UI updates through it.
 */
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return sendMessageDelayed(msg, 0, callback);
    }

    /**
     * The callback gets msg on the main thread after delayMillis.
     */
    public static boolean sendMessageDelayed(Message msg, long delayMillis, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessageDelayed(msg, delayMillis);
    }
}
