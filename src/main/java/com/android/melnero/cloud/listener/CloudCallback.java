package com.android.melnero.cloud.listener;

/**
 * Marker interface with no methods.
 */
public interface CloudCallback {
}
