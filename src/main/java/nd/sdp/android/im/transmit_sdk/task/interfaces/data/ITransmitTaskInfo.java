/*
 * T is the result that getData gives: a File for downloads and a Dentry for uploads; getError
 * gives the failure, if any, and getTransmitStatus the current state.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

/** The state of one transfer task. */
public interface ITransmitTaskInfo<T> {
    String getTaskId();

    int getType();

    String getTag();

    String getLocalPath();

    String getMd5();

    String getDentryId();

    T getData();

    Exception getError();

    long getTotal();

    long getProgress();

    float getSpeed();

    TransmitStatus getTransmitStatus();

    long getLastUpdateTime();
}
