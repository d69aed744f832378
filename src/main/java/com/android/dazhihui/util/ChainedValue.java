/*
 * Declares getting and setting a value of a raw ValueHolder type.
 */
package com.android.dazhihui.util;

public interface ChainedValue<T extends ValueHolder> {
    T get();

    void set(T value);
}
