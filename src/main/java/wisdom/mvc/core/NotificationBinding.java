/*
 * Package-private pair of a NotificationCenter and one registered Notification2. The center uses
 * it as the Observer inside each ObserverEntry it creates.
 */
package wisdom.mvc.core;

import wisdom.mvc.notification.Notification2;
import wisdom.mvc.notification.Observer;

final class NotificationBinding implements Observer {

	final Notification2 notification;
	final NotificationCenter center;

	NotificationBinding(NotificationCenter center, Notification2 notification) {
		this.center = center;
		this.notification = notification;
	}
}
