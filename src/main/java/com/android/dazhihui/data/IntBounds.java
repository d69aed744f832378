/*
 * Mutable holder for a pair of integer bounds, min and max, plus a shared static size value.
 */
package com.android.dazhihui.data;

final class IntBounds {
    public static int DEFAULT_SIZE = 8;
    public int min;
    public int max;
}
