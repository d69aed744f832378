package wisdom.base;

/**
 * Handler of an app-defined event, kept by AppFacade by name.
 */
public interface ComplexEventHandler {
}
