/*
 * A plain mutable record of one action's id, name, count and duration, with public fields and no
 * checks.
 */
package com.android.dazhihui.util;

/**
 * One counted user action, kept in AppGlobals.userActions until WindowsManager.sendUserActions
 * uploads it in the 3000/103 statistics frame (id, name, count, duration).
 */
public final class UserAction {
    public int id;
    public String name;
    public int count;
    public int duration;
}
