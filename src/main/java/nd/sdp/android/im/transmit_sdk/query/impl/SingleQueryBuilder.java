/*
 * Answers queries about one task id, fixed by the package-private constructor, which
 * TransmitQueryBuilder.byTaskId calls. The cached methods read the in-memory pools TaskInfoPool
 * and TaskPool at once and can return null. The local methods return cold observables that, on
 * subscription, call TaskInfoPool.getTransmitInfo, which falls back to QueryHelper and caches what
 * it finds.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 根据任务id，查询对应任务信息实体或者任务调度器。
 * 
 *
 */
public class SingleQueryBuilder implements ISingleQueryBuilder<ITransmitTaskInfo> {
	/** 任务id */
	private String mTaskId;

	/**
	 * 传递任务id
	 * 
	 * @param taskId 任务id
	 */
	SingleQueryBuilder(String taskId) {
		this.mTaskId = taskId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 查询被包装的TaskInfo
	 */
	@Override
	public ITransmitTaskInfo queryCachedInfo() {
		return TaskInfoPool.INSTANCE.getTransmitInfoFromCache(mTaskId);
	}

	/**
	 * 查询被包装的TaskInfo
	 */
	@Override
	public Observable<ITransmitTaskInfo> queryLocalInfo() {
		return Observable.create(new Observable.OnSubscribe<ITransmitTaskInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super ITransmitTaskInfo> subscriber) {
				subscriber.onNext(TaskInfoPool.INSTANCE.<ITransmitTaskInfo> getTransmitInfo(mTaskId));
				subscriber.onCompleted();
			}

		});
	}

	/**
	 * 查询IAsyncTask
	 */
	@Override
	public IAsyncTask<ITransmitTaskInfo> queryCachedTask() {
		// Only TaskPool is read, so a task that was never added there gives null even when its
		// info exists.
		return TaskPool.INSTANCE.getTask(mTaskId);
	}

	/**
	 * 查询IAsyncTask，由任务info构造
	 */
	@Override
	public Observable<IAsyncTask<ITransmitTaskInfo>> queryLocalTask() {
		return Observable.create(new Observable.OnSubscribe<IAsyncTask<ITransmitTaskInfo>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super IAsyncTask<ITransmitTaskInfo>> subscriber) {
				// The info is cast to TaskInfo before the task is built, so a pooled object of
				// another class throws ClassCastException; when nothing is found, null is passed
				// to getTaskFromTaskInfo.
				subscriber.onNext(TransmitSdkTool.<ITransmitTaskInfo> getTaskFromTaskInfo(
						(TaskInfo) TaskInfoPool.INSTANCE.getTransmitInfo(mTaskId)));
				subscriber.onCompleted();
			}

		});
	}
}
