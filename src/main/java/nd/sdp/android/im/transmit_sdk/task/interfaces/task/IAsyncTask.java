package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/** A background transfer task whose state is published through its bean. */
public interface IAsyncTask<T extends ITransmitTaskInfo> extends ITransmitTask<String> {
    String getTaskId();

    BehaviorBean<T> getBean();

    boolean stop();

    boolean pause();
}
