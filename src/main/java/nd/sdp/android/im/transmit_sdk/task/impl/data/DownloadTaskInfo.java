/*
 * The state of one download task; getData gives the local File, and the other fields come from
 * TransmitTaskInfo.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;

public class DownloadTaskInfo extends TransmitTaskInfo<File> implements IDownloadTaskInfo {
    public DownloadTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
