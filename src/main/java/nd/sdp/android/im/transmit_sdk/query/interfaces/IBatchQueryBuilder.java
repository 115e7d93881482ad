package nd.sdp.android.im.transmit_sdk.query.interfaces;

import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;

/**
 * 批量查询构造器
 *
 */
public interface IBatchQueryBuilder<T extends ITransmitTaskInfo> {
	/**
	 * 若指定tag则通过tag锁定所有任务
	 * 
	 * @param tag 任务tag
	 * @return this
	 */
	IBatchQueryBuilder<T> byTag(String tag);
	/**
	 * 为类型设置枚举值
	 * 
	 * @param type 类型
	 * @return this
	 */
	IBatchQueryBuilder<T> byType(TransmitType type);
	/**
	 * 设置状态枚举值
	 * 
	 * @param status 状态值
	 * @return this
	 */
	IBatchQueryBuilder<T> byStatus(TransmitStatus status);
	/**
	 * 查询任务info在异步任务体中的链接
	 * 
	 * @return 当封装队内无法查询到IAsyncTask对象时，此处也无法返回IAsyncTask
	 */
	Observable<List<IAsyncTask<T>>> queryTask();
	/**
	 * 查询任务info
	 * 
	 * @return 任务info列表
	 */
	Observable<List<T>> queryInfo();
}
