/*
 * Finds where an outer url ends and a wrapped url begins, for building links that go through the
 * same proxy prefix.
 */
package com.android.dazhihui.net;

public final class UrlUtil {

    /**
     * The page-proxy prefix of a url that wraps another url after it, for example
     * "http://news.example/staticize/l=1024&" of
     * "http://news.example/staticize/l=1024&http://news.example/wap/a.html"; null for a url that
     * wraps none. Logger2.openUrl puts this prefix before the links followed from such a page.
     */
    public static String convert(String url) {
        if (url == null) {
            return null;
        }
        // The search starts at index 1, so a scheme at the very start is not taken for the wrapped
        // url. Whichever of the http or https matches comes first wins.
        int inner = url.indexOf("http://", 1);
        int secure = url.indexOf("https://", 1);
        if (inner < 0 || (secure >= 0 && secure < inner)) {
            inner = secure;
        }
        // Any match is at index 1 or later; -1 means no wrapped url.
        return inner > 0 ? url.substring(0, inner) : null;
    }
}
