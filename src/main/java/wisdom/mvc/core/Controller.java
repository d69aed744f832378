/*
 * Process-wide singleton holding a map of named commands and a reference to the shared
 * NotificationCenter. getInstance creates it lazily while holding the class lock.
 */
package wisdom.mvc.core;

import java.util.HashMap;
import java.util.Map;

import wisdom.mvc.interfaces.ICommand;

public final class Controller {
	
	protected static Controller instance;
	
	protected Map<String, ICommand> commands;

	protected NotificationCenter notificationCenter;

	/**
	 * protected constructor
	 */
	protected Controller() {
		// The constructor records itself as the instance, so any new construction replaces the
		// shared singleton.
		instance = this;
		this.commands = new HashMap<String, ICommand>();
		this.notificationCenter = NotificationCenter.getInstance();
	}

	/**
	 * synchronized singleton
	 */
	public synchronized static Controller getInstance() {
		if (instance == null)
			instance = new Controller();

		return instance;
	}
	
}
