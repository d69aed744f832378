package wisdom.mvc.interfaces;

/**
 * An entry in NotificationCenter's per-interest observer lists.
 */
public interface IObserver {
}
