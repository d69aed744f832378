/*
 * Holds one BadgeListAdapter entry: a title, textColor read as the icon's drawable id, and
 * textSize read as the badge's drawable id, where 0 means no badge.
 */
package com.android.dazhihui.adapter;

public final class TableRowInfo {
    String title;
    int textColor;
    int textSize;

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
