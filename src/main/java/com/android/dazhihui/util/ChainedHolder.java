/*
 * Declares reading and resetting a value of a self-bound ValueHolder type.
 */
package com.android.dazhihui.util;

public interface ChainedHolder<T extends ValueHolder<T>> {

    T get();

    void reset(T value);
}
