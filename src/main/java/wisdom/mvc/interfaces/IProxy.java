package wisdom.mvc.interfaces;

/**
 * A proxy that ProxyRegistry keeps by name.
 */
public interface IProxy {
}
