/*
 * Task info whose getData gives the downloaded local File.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import java.io.File;

public interface IDownloadTaskInfo extends ITransmitTaskInfo<File> {
}
