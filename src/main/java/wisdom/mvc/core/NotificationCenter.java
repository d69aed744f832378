/*
 * Registry of Notification2 handlers keyed by name, plus, for each interest id, the list of
 * ObserverEntry objects for the handlers interested in it. registerNotification fills both maps
 * and removeNotification undoes it. nextId hands out sequential ids, which MediatorActivity
 * appends to its class name to make a unique handler name.
 */
package wisdom.mvc.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wisdom.mvc.interfaces.IObserver;
import wisdom.mvc.notification.Notification2;
import wisdom.mvc.observer.ObserverEntry;

public final class NotificationCenter {
	private HashMap<String, Notification2> notifications;
	/**
	 * The lists are typed IObserver, but registerNotification fills them only with ObserverEntry
	 * objects through a raw List, which is why removeNotification casts each entry back.
	 */
	private HashMap<String, List<IObserver>> observers;

	private static NotificationCenter instance;

	private long idCounter = 0;

	protected NotificationCenter() {
		instance = this;
		this.notifications = new HashMap<String, Notification2>();
		this.observers = new HashMap<String, List<IObserver>>();
	}

	public synchronized static NotificationCenter getInstance() {
		if (instance == null)
			instance = new NotificationCenter();

		return instance;
	}

	public final Notification2 removeNotification(String notifyName) {
		Notification2 note = (Notification2) notifications.get(notifyName);
		if (note != null) {
			String[] interests = note.getInterests();
			for (int i = 0; i < interests.length; i++) {
				String interest = interests[i];
				List views = observers.get(interest);
				if (views != null) {
					for (int j = 0; j < views.size(); j++) {
						ObserverEntry view = (ObserverEntry) views.get(j);
						// An entry matches by reference identity between its context and the
						// removed handler.
						if (view.matchesContext(note)) {
							views.remove(view);
						}
					}
					// An interest whose list becomes empty is dropped, so observers only keeps
					// interests that still have entries.
					if (views.size() == 0) {
						observers.remove(interest);
					}
				}
			}
			// For an unknown name nothing changes and null is returned.
			notifications.remove(notifyName);
		}
		return note;
	}

	public final void registerNotification(Notification2 anwser) {
		// A second handler with an already registered name is ignored, even if it is a different
		// object.
		if (!this.notifications.containsKey(anwser.getName2())) {

			this.notifications.put(anwser.getName2(), anwser);

			String[] interests = anwser.getInterests();

			// A handler with no interests is stored by name but gets no observer entry.
			if (interests.length != 0) {
				NotificationBinding binding = new NotificationBinding(this, anwser);

				// One entry is shared across all of the handler's interests, with the handler
				// itself as context, so removeNotification can find it again.
				ObserverEntry observer = new ObserverEntry(binding, anwser);

				for (int i = 0; i < interests.length; i++) {
					String interested = interests[i];
					if (this.observers.get(interested) == null) {
						this.observers.put(interested, new ArrayList<IObserver>());
					}
					((List) this.observers.get(interested)).add(observer);
				}
			}

		}
	}

	public final long nextId() {
		// The increment happens after the read, so the first call returns 0, the next returns 1,
		// and so on.
		return idCounter++;
	}
}
