/*
 * The four sides reported through OnDirectionClickListener.onClick.
 */
package com.android.dazhihui.widget;

public enum Direction
{
    LEFT, TOP, RIGHT, BOTTOM
}
