/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.android.dazhihui.widget;

public interface Marker {
}
