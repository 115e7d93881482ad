/*
 * Enum singleton that keeps two registries: extension interface to implementation class, and key
 * string to implementation class. On first access the constructor registers seven built-in
 * extensions, then creates one throwaway instance of each implementation by reflection to read its
 * getKey(). createConversationExt returns a new instance for each call. createConversationExtByKey
 * returns only the registered class. addMap adds further pairs at runtime to both maps, which are
 * ConcurrentHashMaps.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 
 * 如果需要加入新的Ext,只需要在此处配置
 *
 */
public enum ConversationExtFactory {
	INSTANCE;
	//扩展接口类型和对应的实现Class类映射
	private ConcurrentHashMap<Class<? extends IConversationExt>,Class<? extends AbstractConversationExt>> extClassByInterface = new ConcurrentHashMap<>();
	//实现类型的key对应Class类映射
	private ConcurrentHashMap<String,Class<? extends IConversationExt>> extClassByKey;
	/**
	 * Runs once, when the enum constant is first initialized.
	 */
	ConversationExtFactory(){
		extClassByInterface.put(IConversationExt_At.class, ConversationExt_At.class);
		extClassByInterface.put(IConversationExt_Up.class,ConversationExt_Up.class);
		extClassByInterface.put(IConversationExt_Draft.class, ConversationExt_Draft.class);
		extClassByInterface.put(IConversationExt_NoDisturb.class,ConversationExt_NoDisturb.class);
		extClassByInterface.put(IConversationExt_Listener.class, ConversationExt_Listener.class);
		extClassByInterface.put(IConversationExt_Receipt.class, ConversationExt_Receipt.class);
		extClassByInterface.put(IConversationExt_EndTime.class,ConversationExt_EndTime.class);
		//用每个实现类实例的key构造Class类映射
		extClassByKey = new ConcurrentHashMap<>();
		for (Map.Entry<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> entry : extClassByInterface.entrySet()) {
			try {
				// Each implementation needs an accessible no-arg constructor. On failure the stack
				// trace is printed and that class gets no key entry, though it stays in
				// extClassByInterface. If two classes return the same key, the one reached later
				// wins, and the iteration order of a ConcurrentHashMap is not defined.
				extClassByKey.put(entry.getValue().newInstance().getKey(),entry.getValue());
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		// 不会执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * 使用类型构造出一个会话扩展实例
	 * @param extInterface 扩展接口类型
	 * @return 扩展实例，失败时为null
	 */
	public IConversationExt createConversationExt(Class<? extends IConversationExt> extInterface){
		//当传入参数extInterface为空的时候，返回null
		if(extInterface == null){
			return null;
		}
		//如果能够在此扩展类HashMap中找到传入的类对应的扩展，则尝试使用反射构造实例
		Class<? extends AbstractConversationExt> extClass = extClassByInterface.get(extInterface);
		if (extClass != null) {
			try {
				IConversationExt ext = extClass.newInstance();
				return ext;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return null;	
	}
	public Class<? extends IConversationExt> createConversationExtByKey(String key) {
		// Returns the registered class rather than an instance, and null for a null or unknown
		// key.
		return (key == null) ? null : extClassByKey.get(key);
	}
	/**
	 * 为extClassByInterface添加映射项
	 * @param key 扩展接口类型
	 * @param value 扩展实现类型
	 * @return True表示成功，False表示失败
	 */
	public boolean addMap(Class<? extends IConversationExt> key, Class<? extends AbstractConversationExt> value){
		if(key == null || value == null){
			return false;
		}
		// An existing mapping is never replaced; re-registering the same interface returns false.
		if(extClassByInterface.containsKey(key)){
			return false;
		}
		
		// The interface mapping is stored before instantiation, so if newInstance fails it remains
		// while the key mapping is absent and false is returned.
		extClassByInterface.put(key, value);
		try {
			AbstractConversationExt ext = value.newInstance();
			extClassByKey.put(ext.getKey(), value);
		} catch (InstantiationException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
