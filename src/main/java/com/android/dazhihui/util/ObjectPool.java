/*
 * Recycles objects as a singly linked free list. set resets an element through the factory and
 * pushes it onto head. get pops head, or asks the factory for a new element when the list is
 * empty, so the element returned last is reused first.
 */
package com.android.dazhihui.util;

/**
 * The pool behind VelocityTracker2.obtain and recycle. A returned element is reset by the factory
 * and chained in front of the others through its setNext link; get takes the element returned
 * last, or has the factory make a new one when none is left.
 */
final class ObjectPool<T extends ValueHolder<T>> implements ChainedValue<T> {
	private final ChainedHolder<T> factory;
	private T head;

	ObjectPool(ChainedHolder<T> factory) {
		this.factory = factory;
	}

	public final T get() {
		T element = head;
		if (element == null) {
			return factory.get();
		}
		// The element's own link names the next free element, which becomes the new head.
		head = element.get();
		// Clears the link so the handed-out element holds no reference into the pool.
		element.setNext(null);
		return element;
	}

	public final void set(T element) {
		factory.reset(element);
		element.setNext(head);
		head = element;
	}
}
