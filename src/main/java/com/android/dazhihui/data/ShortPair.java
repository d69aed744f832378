/*
 * Mutable pair of short values that the constructor sets and callers read directly.
 */
package com.android.dazhihui.data;

final class ShortPair {
    public short first;
    public short second;

    public ShortPair(short first, short second) {
        this.first = first;
        this.second = second;
    }
}
