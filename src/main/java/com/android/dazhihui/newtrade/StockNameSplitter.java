/*
 * Splits text into fixed-length pieces, counting chars, not words.
 */
package com.android.dazhihui.newtrade;

public final class StockNameSplitter {

    /** Longest short name of an A-share stock, in Chinese characters. */
    private static final int NAME_LENGTH = 4;

    /**
     * Cuts a run of Chinese characters into stock short names of at most four characters each:
     * "中国平安万科" gives "中国平安" and "万科".
     */
    public static String[] split(String text) {
        // Ceiling division: 6 characters give (6 + 3) / 4 = 2 names, and the last takes the
        // remainder. Empty text gives an empty array.
        String[] names = new String[(text.length() + NAME_LENGTH - 1) / NAME_LENGTH];
        for (int i = 0; i < names.length; i++) {
            names[i] = text.substring(i * NAME_LENGTH, Math.min(text.length(), (i + 1) * NAME_LENGTH));
        }
        return names;
    }
}
