package wisdom.mvc.core;

import java.util.HashMap;
import java.util.Map;

import wisdom.mvc.interfaces.IProxy;

public final class ProxyRegistry {
	
	protected static ProxyRegistry instance;
	
	/**
	 * map that stores references to proxies in use by the application
	 */
	protected Map<String, IProxy> proxies;

	protected ProxyRegistry() {
		instance = this;
		this.proxies = new HashMap<String, IProxy>();
	}
	
	/**
	 * Synchronized lazy creation. The constructor also assigns instance, so the first build is the
	 * one returned.
	 */
	public synchronized static ProxyRegistry getInstance() {
		if (instance == null)
			instance = new ProxyRegistry();

		return instance;
	}

}
