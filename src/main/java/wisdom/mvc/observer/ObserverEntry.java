/*
 * Pairs an observer with a context object. matchesContext compares by reference, not by equals, so
 * only the exact object given at construction matches.
 */
package wisdom.mvc.observer;

import wisdom.mvc.notification.Observer;

public final class ObserverEntry {

	private Object context;
	private Observer observer;

	public ObserverEntry(Observer observer, Object context) {
		this.context = context;
		this.observer = observer;
	}

	public final boolean matchesContext(Object context) {
		return (this.context == context);
	}
}
