package wisdom.mvc.notification;

/**
 * 消息接口，每个具体的消息处理器必须实现该接口
 * 
 */
public interface Notification2 {

	/**
	 * 获取该消息处理器的唯一名称
	 * 
	 * @return String
	 */
	public abstract String getName2();

	/**
	 * 获取该组件感兴趣的消息id，而且不可重复
	 * 
	 * @return String[]
	 */
	public abstract String[] getInterests();
}
