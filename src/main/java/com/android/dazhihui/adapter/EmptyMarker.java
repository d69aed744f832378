/*
 * Declares an interface with no members; implementing it adds no behaviour.
 */
package com.android.dazhihui.adapter;

public interface EmptyMarker {
}
