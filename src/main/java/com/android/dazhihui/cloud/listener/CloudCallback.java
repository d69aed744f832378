/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.android.dazhihui.cloud.listener;

public interface CloudCallback {
}
