package com.android.melnero.callback;

/**
 * Declares no members and cannot be subclassed.
 */
public final class Listeners {

}
