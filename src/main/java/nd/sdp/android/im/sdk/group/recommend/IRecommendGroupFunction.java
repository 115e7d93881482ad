package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import rx.Observable;

/**
 * Switch and join operations for recommended groups. RecommendGroupFunctionImpl reads the address
 * given to init at subscribe time, so init must run before subscribing to the others.
 */
public interface IRecommendGroupFunction {

	/**
	 * 初始化接口
	 * 
	 * @param baseUrl
	 *            初始化的服务器地址
	 * @param context
	 *            应用程序上下文
	 */
	public abstract void init(String baseUrl, Context context);

	/**
	 * 注销当前用户
	 * 
	 */
	public abstract void logout();

	/**
	 * 判断推荐群的开关是否开启
	 * 
	 * @return true，开；false，关
	 */
	public abstract Observable<Boolean> isEnable();

	/**
	 * 关闭推荐群
	 * 
	 * @return true，关闭成功
	 */
	public abstract Observable<Boolean> disable();

	/**
	 * 开启推荐群
	 * 
	 * @return true，开启成功
	 */
	public abstract Observable<Boolean> enable();

	/**
	 * 加入到推荐群组
	 * 
	 * @param groupId
	 *            群ID
	 * @param recommendId
	 *            推荐ID
	 * @return true，加入成功；false，未能获取群信息；其它抛错
	 */
	public abstract Observable<Boolean> joinGroup(long groupId, long recommendId);
	
}
