package nd.sdp.android.im.transmit_sdk.task.impl.data;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

public class DownloadTaskInfo extends TransmitTaskInfo<File> implements IDownloadTaskInfo {
}
