package com.android.dazhihui.trade;

/**
 * Trade state shared between screens.
 */
public final class ScreenState {
    /** The page of the trade menu; a login sets it back to the first page, 0, before opening the menu. */
    public static int currentPage = 0;
    /** Market prefix and code of the stock last opened from a deal row. */
    public static String stockCode;
}
