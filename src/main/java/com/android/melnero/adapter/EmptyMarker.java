package com.android.melnero.adapter;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface EmptyMarker {
}
