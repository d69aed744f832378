/*
 * Maps custom attribute names to fixed int identifiers, all sharing the upper half 0x7f01. The low
 * halves run from 0x0000 (type) to 0x002e (slidedirection) with every value in between used
 * exactly once, so no two attributes share an ID. Fields are ordered by name, not by value.
 */
package com.melnero.ydzq;

public final class R$attr
{
    public static final int activeColor = 0x7f010015;
    public static final int activeType = 0x7f01001c;
    public static final int allowSingleTap = 0x7f01002c;
    public static final int animateOnClick = 0x7f01002d;
    public static final int appBottom = 0x7f010013;
    public static final int appTop = 0x7f010012;
    public static final int backdrawable = 0x7f010009;
    public static final int bottomOffset = 0x7f01002a;
    public static final int centered = 0x7f01001a;
    public static final int content = 0x7f010029;
    public static final int count = 0x7f010014;
    public static final int delay = 0x7f010022;
    public static final int direction = 0x7f010027;
    public static final int fadeOut = 0x7f010018;
    public static final int font_size = 0x7f010005;
    public static final int handle = 0x7f010028;
    public static final int hasstrategy = 0x7f01000f;
    public static final int headcolor = 0x7f010010;
    public static final int headdrawable = 0x7f01000a;
    public static final int headsep = 0x7f01000d;
    public static final int inactiveColor = 0x7f010016;
    public static final int inactiveType = 0x7f01001b;
    public static final int leftid = 0x7f01000e;
    /**
     * listPreferredItemHeight, textAppearanceLarge, textColorHint and textColorPrimary carry
     * 0x7f01 values. They are therefore this package's own identifiers, not the ints of same-named
     * platform attributes.
     */
    public static final int listPreferredItemHeight = 0x7f01001f;
    public static final int myTextColor = 0x7f010011;
    public static final int number = 0x7f010001;
    public static final int radium = 0x7f010003;
    /**
     * radium (0x03) and radius (0x17) are distinct attributes whose names differ by one letter.
     * Picking the wrong one reads a different ID.
     */
    public static final int radius = 0x7f010017;
    public static final int rightid = 0x7f01000c;
    public static final int scroll = 0x7f010006;
    public static final int selectdrawable = 0x7f010007;
    public static final int slidedirection = 0x7f01002e;
    public static final int space = 0x7f010002;
    public static final int spacing = 0x7f010019;
    public static final int src = 0x7f010021;
    public static final int stop = 0x7f010023;
    public static final int textAppearanceLarge = 0x7f01001d;
    public static final int textColorHint = 0x7f010020;
    public static final int textColorPrimary = 0x7f01001e;
    public static final int title = 0x7f010004;
    public static final int topOffset = 0x7f01002b;
    public static final int type = 0x7f010000;
    public static final int unseldrawable = 0x7f010008;
    public static final int vertext = 0x7f010024;
    public static final int vertextColor = 0x7f010025;
    public static final int vertextSize = 0x7f010026;
    /**
     * zdhead (0x0b) is the last field by name but not the highest value; slidedirection at 0x2e
     * is.
     */
    public static final int zdhead = 0x7f01000b;
}
