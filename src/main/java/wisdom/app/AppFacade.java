/*
 * Application-level facade singleton: getInstance lazily creates an AppFacade in the static
 * instance field inherited from Facade, whose constructor wires up the shared registries. It also
 * declares static maps of handlers keyed by URL or by event name, and a per-instance map of
 * handler ids.
 */
package wisdom.app;

import java.util.HashMap;
import java.util.Map;

import wisdom.base.ComplexEventHandler;
import wisdom.base.net.ResponseHandler;
import wisdom.mvc.facade.Facade;

/**
 * Facade类
 */
public final class AppFacade extends Facade {

	/**
	 * Facade实例
	 */
	public static AppFacade getInstance() {
		if (instance == null) {
			instance = new AppFacade();
		}

		// If the shared instance field already holds some other Facade subclass, this cast throws
		// ClassCastException.
		return (AppFacade) instance;
	}

	/**
	 * URL响应接口Handler集合
	 */
	private static HashMap<String, ResponseHandler> UrlResponseHandlerMap = new HashMap<String, ResponseHandler>();

	/**
	 * 自定义事件接口Handler集合
	 */
	private static HashMap<String, ComplexEventHandler> AnsyInvokeHandlerMap = new HashMap<String, ComplexEventHandler>();

	/**
	 * HandlerId集合
	 */
	protected Map<String, Integer> handlerIds = new HashMap<String, Integer>();

}
