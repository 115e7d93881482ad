package nd.sdp.android.im.transmit_sdk.query.interfaces;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/** Finds transfer tasks: one by id, or several by tag, type or status. */
public interface ITransmitQueryBuilder {
	ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId);

	IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag);

	IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type);

	IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status);
}
