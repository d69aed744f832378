/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.android.dazhihui.cloud.widget;

public interface StateMarker {
}
