/*
 * Holds one stock-pond menu entry; a main item gets empty sub-item slots through initChildren,
 * which the caller then fills.
 */
package com.android.dazhihui.ctrl;

/**
 * One entry of the server's stock-pond menu (reply 2949): a main item with its sub items, or a sub
 * item. name is the full (Chinese) name, shortName the short label shown in the menu bar, id the
 * type or pond id, and mode the sub item's display mode (-1 for main items).
 */
public final class OptionItem {
    public final String name;
    public final String shortName;
    public final int id;
    public final int mode;
    public OptionItem[] subItems;
    public int subCount;
    /**
     * Index of this item's sub-menu labels in AppGlobals.rowHistory; 0 without sub items.
     */
    public int subMenuId;

    public OptionItem(String name, String shortName, int id, int mode) {
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.mode = mode;
    }

    public void initChildren(int count, int subMenuId) {
        // Slots start null for the caller to fill; subCount matches the array length, and a second
        // call replaces earlier sub items.
        this.subItems = new OptionItem[count];
        this.subCount = count;
        this.subMenuId = subMenuId;
    }
}
