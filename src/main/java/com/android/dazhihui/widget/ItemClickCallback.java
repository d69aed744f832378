package com.android.dazhihui.widget;

/**
 * Marker interface with no methods; click handling only checks it against null.
 */
public interface ItemClickCallback {
}
