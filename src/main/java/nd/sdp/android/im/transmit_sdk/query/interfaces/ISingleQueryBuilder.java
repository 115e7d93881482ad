package nd.sdp.android.im.transmit_sdk.query.interfaces;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;

/**
 * 单体查询构造器
 *
 */
public interface ISingleQueryBuilder<T extends ITransmitTaskInfo> {
	
	/**
	 * 查询被包装的TaskInfo，仅在内存中查找
	 * 
	 * @return T 任务项
	 */
	T queryCachedInfo();
	
	/**
	 * 查询被包装的TaskInfo，在persistent中查找，并且缓存到内存中
	 * 
	 * @return T Observable
	 */
	Observable<T> queryLocalInfo();

	
	/**
	 * 查询IAsyncTask，仅查询内存中的缓存项
	 * 
	 * @return IAsyncTask
	 */
	IAsyncTask<T> queryCachedTask();
	
	/**
	 * 查询IAsyncTask，由本地查找到的任务info构造
	 * 
	 * @return IAsyncTask
	 */
	Observable<IAsyncTask<T>> queryLocalTask();
}
