/*
 * Starts queries: byTaskId returns a SingleQueryBuilder bound to that id. byTag, byType and
 * byStatus each start a fresh BatchQueryBuilder with that one filter set, which the caller can
 * narrow with further setter calls before queryTask or queryInfo.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 传递任务查询builder
 *
 */
public class TransmitQueryBuilder implements ITransmitQueryBuilder {
	
	public TransmitQueryBuilder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据任务id查询任务
	 * 
	 * @param taskId 任务id
	 * @return 单任务查询构造器
	 */
	@Override
	public ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId) {
		return new SingleQueryBuilder(taskId);
	}

	/**
	 * 根据tag查询任务
	 * 
	 * @param tag tag
	 * @return 批量任务查询构造器
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
		// A new builder per call keeps separate chains from sharing filters; a null argument here
		// leaves the builder with no filter, so its query methods throw unless another filter is
		// added.
		return new BatchQueryBuilder().byTag(tag);
	}

	/**
	 * 根据type查询任务
	 * 
	 * @param type 过滤类型
	 * @return 批量任务查询构造器
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type) {
		return new BatchQueryBuilder().byType(type);
	}
	/**
	 * 根据状态查询任务
	 * 
	 * @param status 过滤状态
	 * @return 批量任务查询构造器
	 */
	@Override
	public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status) {
		return new BatchQueryBuilder().byStatus(status);
	}

}
