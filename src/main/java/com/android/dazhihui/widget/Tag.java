package com.android.dazhihui.widget;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface Tag {
}
