/*
 * Wraps another ChainedValue so that each get and set runs while holding this wrapper's own
 * monitor. This serializes access to the delegate from several threads.
 */
package com.android.dazhihui.util;

final class SynchronizedRef<T extends ValueHolder<T>> implements ChainedValue<T> {
    private final ChainedValue<T> delegate;
    private final Object lock;

    public SynchronizedRef(ChainedValue<T> delegate) {
        this.delegate = delegate;
        this.lock = this;
    }

    public final T get() {
        T t;
        synchronized (this.lock) {
            t = this.delegate.get();
        }
        return t;
    }

    public final void set(T element) {
        synchronized (this.lock) {
            this.delegate.set(element);
        }
    }
}
