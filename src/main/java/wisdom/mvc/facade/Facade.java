/*
 * Base facade holding the shared ProxyRegistry, Controller and NotificationCenter singletons.
 * Subclasses such as AppFacade keep their own instance in the static instance field. The
 * notification methods and nextId forward to the shared center.
 */
package wisdom.mvc.facade;

import wisdom.mvc.core.Controller;
import wisdom.mvc.core.NotificationCenter;
import wisdom.mvc.core.ProxyRegistry;
import wisdom.mvc.notification.Notification2;

public class Facade {

	/**
	 * single instance
	 */
	protected static Facade instance = null;

	/**
	 * controller object
	 */
	protected Controller controller = null;

	/**
	 * proxy object
	 */
	protected ProxyRegistry proxyRegistry = null;

	/**
	 * notification center
	 */
	protected NotificationCenter notificationCenter = null;

	/**
	 * Constructor.
	 */
	protected Facade() {
		// Each collaborator comes from its own getInstance, so every Facade shares the same three
		// objects.
		if (this.proxyRegistry == null) {
			this.proxyRegistry = ProxyRegistry.getInstance();
		}
		if (this.controller == null) {
			this.controller = Controller.getInstance();
		}
		if (this.notificationCenter == null) {
			this.notificationCenter = NotificationCenter.getInstance();
		}
	}

	public final Notification2 removeNotification(String notifyName) {
		Notification2 notification = null;
		if (this.notificationCenter != null) {
			// Returns the removed handler, or null if no handler was registered under that name.
			notification = (Notification2) this.notificationCenter.removeNotification(notifyName);
		}
		return notification;
	}

	public final void registerNotification(Notification2 anwser) {
		if (this.notificationCenter != null) {
			// Registration is ignored by the center when the handler's name is already taken.
			this.notificationCenter.registerNotification(anwser);
		}
	}

	public final long nextId() {
		// Ids come from the shared center, so they stay sequential across all Facade instances.
		return this.notificationCenter.nextId();
	}
}
