/*
 * Download-only settings added to the shared ones; each answers R, the concrete builder, so calls
 * chain.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

public interface ICommonDownloadTaskBuilder<T extends ITransmitTask, R> extends ICommonTaskBuilder<T> {
    R sizeOfPic(CsManager.CS_FILE_SIZE size);

    R fromDentryId(String dentryId);
}
