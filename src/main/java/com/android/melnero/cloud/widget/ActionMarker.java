package com.android.melnero.cloud.widget;

/**
 * Empty interface; implementing it adds no methods.
 */
public interface ActionMarker {
}
