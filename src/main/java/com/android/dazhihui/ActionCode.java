/*
 * Lists the events a view can pass up to its screen.
 */
package com.android.dazhihui;

/**
 * Events a view hands to its screen through WindowsManager.onEventReceived. ACTION_INFO_STAR is
 * the tap on the minute chart's star.
 */
public enum ActionCode {
    ACTION_INFO_STAR
}
