/*
 * Collects a tag, a type and a status as query filters and turns them into cold RxJava observables
 * that read transfer tasks when subscribed. queryTask asks CSClient directly and turns each
 * TaskInfo into an IAsyncTask through TransmitSdkTool. queryInfo goes through TaskInfoPool, which
 * asks QueryHelper and translates the results. The setters return the same builder so calls chain,
 * and the query methods check that at least one filter was set before building the observable.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 批量查询任务
 * 通过tag锁定所有任务，并过滤type，status
 *
 */
public class BatchQueryBuilder implements IBatchQueryBuilder<ITransmitTaskInfo> {
	
	/** 任务tag */
	private String mTag;
	
	/** 任务类型，-1表示未设置 */
	private int mType = -1;
	
	/** 任务状态，0表示未设置 */
	private int mStatus = 0;

	public BatchQueryBuilder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 为类型设置枚举值,按照类型执行过滤
	 * 
	 * @param type 类型
	 * @return this
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type){
		// A null type leaves the previous filter in place, so byType(null) never clears a type set
		// earlier.
		if(type != null){
			this.mType = type.getValue();
		}
		return this;
	}

	/**
	 * 设置状态枚举值，按照状态执行过滤
	 * 
	 * @param status 状态值
	 * @return this
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status){
		if(status != null){
			this.mStatus = status.getValue();
		}
		return this;
	}

	/**
	 * 传递消息tag
	 * 
	 * @param tag 消息tag
	 * @return this
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
		// Unlike the other setters, null is stored, so byTag(null) clears an earlier tag.
		this.mTag = tag;
		return this;
	}

	/**
	 * 查询任务info在异步任务体中的链接
	 * 
	 * @return 无法查询到IAsyncTask对象时，此处也无法返回IAsyncTask
	 */
	@Override
	public Observable<List<IAsyncTask<ITransmitTaskInfo>>> queryTask() {
		// This check runs when queryTask is called, not at subscribe time. With the defaults (no
		// tag, type -1, status 0) it throws at once, and since an empty string counts as no tag,
		// byTag("") alone also throws.
		if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
			throw new IllegalArgumentException("please set a query condition");
		}
		return Observable.create(new Observable.OnSubscribe<List<IAsyncTask<ITransmitTaskInfo>>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<IAsyncTask<ITransmitTaskInfo>>> subscriber) {

				// Runs again for every subscriber, and the fields are read at that time, so later
				// byTag, byType or byStatus calls still change the query.
				// CSClient answers null when no task matches: that is an empty list here.
				List<TaskInfo> taskInfes = CSClient.getTasks(mTag, mStatus, mType);
				List<IAsyncTask<ITransmitTaskInfo>> tasks = new ArrayList<IAsyncTask<ITransmitTaskInfo>>();
				for(TaskInfo info : taskInfes == null ? new ArrayList<TaskInfo>() : taskInfes){
					tasks.add(TransmitSdkTool.<ITransmitTaskInfo>getTaskFromTaskInfo(info));
				}
				subscriber.onNext(tasks);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * 查询任务info
	 * 
	 * @return 任务info列表
	 */
	@Override
	public Observable<List<ITransmitTaskInfo>> queryInfo() {
		if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
			throw new IllegalArgumentException("please set a query condition");
		}
		return Observable.create(new Observable.OnSubscribe<List<ITransmitTaskInfo>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<ITransmitTaskInfo>> subscriber) {
				// Unlike queryTask, the list comes from TaskInfoPool and is passed on as returned;
				// the filter fields are likewise read at subscription time.
				subscriber.onNext(TaskInfoPool.INSTANCE.getTransmitInfos(mTag, mStatus, mType));
				subscriber.onCompleted();
			}
		});
	}
}
