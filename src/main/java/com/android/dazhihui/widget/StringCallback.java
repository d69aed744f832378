/*
 * Callback delivering a single string value.
 */
package com.android.dazhihui.widget;

public interface StringCallback {
    void onValue(String value);
}
