/*
 * Serves as the single process-wide entry point to the group module. init stores a required
 * context, registers the group system-message processors and initialises the recommendation
 * function with the recommendation base URL. logout resets the shared group config, then the level
 * function, then the recommendation function. The level function is its own singleton, returned as
 * is, while the recommendation function is built lazily here on first request and then reused.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;

import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunction;
import nd.sdp.android.im.sdk.group.recommend.IRecommendGroupFunction;
import nd.sdp.android.im.sdk.group.recommend.RecommendGroupFunctionImpl;
import nd.sdp.android.im.sdk.group.sysMsg.GroupSysMsgProcessorFactory;

import rx.Observable;

/**
 * 群模块管理类
 */
public class GroupManager {

	private Context context = null;
    private IRecommendGroupFunction recommendFunction = null;
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking or null check.
	 */
	private static GroupManager instance=new GroupManager();

	private GroupManager() {
	}

	public static GroupManager getInstance(){
		return instance;
	}

	/**
	 * 初始化
	 * @param context
     */
	public void init(Context context) {
		this.context = ParamUtils.checkNotNull(context, "init context can not be null");
        GroupSysMsgProcessorFactory.getInstance().init();//注册系统消息监听器
        // getRecommendFunction builds the implementation if it does not exist yet, so init works
        // even when nothing else has asked for it.
        getRecommendFunction().init(GroupFactory.getRecommendBaseUrl(), this.context);
    }

	/**
	 * 等级会员功能是否可用
	 * @return
     */
	public Observable<Boolean> isLevelFunctionEnable(){
		return GroupLevelFunction.getInstance().isEnable();
	}

	/**
	 * 获取推荐功能操作接口
	 * @return
     */
	public IRecommendGroupFunction getRecommendFunction(){
		if(recommendFunction == null) {
            // Kept after logout, which only calls logout on this same object rather than dropping
            // it.
            recommendFunction = new RecommendGroupFunctionImpl();
        }
		return recommendFunction;
	}

	/**
	 * 获得等级会员功能操作接口
	 * @return
     */
	public IGroupLevelFunction getLevelFunction() {
		return GroupLevelFunction.getInstance();
	}

	/**
	 * 登出
	 */
	public void logout(){
        GroupConfig.getInstance().logout();
		getLevelFunction().logout();
		getRecommendFunction().logout();
	}
}
