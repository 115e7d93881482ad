package nd.sdp.android.im.sdk.group.level;

import android.content.Context;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;

/**
 * 群等级功能操作接口
 */

public interface IGroupLevelFunction {

	/**
	 * 更新所有群等级信息
	 * @param context
	 * @param operator
     */
	void updateAllGroupLevelInfo(Context context, GroupOperator operator);

	/**
	 * 根据Id获取群等级
	 * @param context
	 * @param levelId
	 * @return
     */
	Observable<GroupLevelInfo> getGroupLevelByID(Context context, int levelId);

	/**
	 * 是否可用
	 * @return
     */
	Observable<Boolean>  isEnable();

	/**
	 * 注册功能改变监听
	 * @param listener
     */
	void addFunctionChangedListener(IGroupLevelFunctionListener listener);

	/**
	 * 取消功能改变监听
	 * @param listener
     */
	void removeFunctionChangedListener(IGroupLevelFunctionListener listener);

	/**
	 * 注销
	 */
	void logout();
}
