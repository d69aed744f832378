/*
 * Appends a per-minute keytime parameter, using "?" when the url has no query yet and "&"
 * otherwise.
 */
package com.android.dazhihui.util;

public final class UrlTimeStamper {

    /** The url with the "keytime" parameter of the current minute added, so caches renew each minute. */
    public static String appendTimeKey(String url) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "keytime=" + BitmapLoader.currentTimeKey();
    }
}
