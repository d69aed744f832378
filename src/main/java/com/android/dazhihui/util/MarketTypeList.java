/*
 * Immutable holder of three parallel arrays and a default position: index i of codes, names and
 * types describes the same market. The arrays are kept and returned as given, without copying, so
 * a change made through a getter is seen by every holder of the same array.
 */
package com.android.dazhihui.util;

/**
 * The markets the quote lists switch between: per entry the screen id (code), the title (name)
 * and the 2955 list id (type), and the entry a list opens on when it is given no screen id.
 */
public final class MarketTypeList {
    /**
     * Read by index together with names and types, so all three should have the same length.
     */
    private final int[] codes;
    private final String[] names;
    private final int[] types;
    private final int defaultIndex;

    public MarketTypeList(int[] codes, String[] names, int[] types, int defaultIndex) {
        this.codes = codes;
        this.names = names;
        this.types = types;
        this.defaultIndex = defaultIndex;
    }

    public int[] getCodes() {
        return this.codes;
    }

    public String[] getNames() {
        return this.names;
    }

    public int[] getTypes() {
        return this.types;
    }

    public int getDefaultIndex() {
        return this.defaultIndex;
    }
}
