/*
 * Declares reading a value and setting a next value of type T.
 */
package com.android.dazhihui.util;

public interface ValueHolder<T> {

    T get();

    void setNext(T value);
}
