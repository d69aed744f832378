package wisdom.base.net;

/**
 * Handler of a URL response, kept by AppFacade by name.
 */
public interface ResponseHandler {
}
