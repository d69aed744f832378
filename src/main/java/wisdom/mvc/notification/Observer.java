package wisdom.mvc.notification;

/**
 * 消息观察者
 */
public interface Observer {
}
