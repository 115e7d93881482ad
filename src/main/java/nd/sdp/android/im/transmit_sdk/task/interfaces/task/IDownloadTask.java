/*
 * Background download task whose published info is IDownloadTaskInfo.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

public interface IDownloadTask extends IAsyncTask<IDownloadTaskInfo> {
}
