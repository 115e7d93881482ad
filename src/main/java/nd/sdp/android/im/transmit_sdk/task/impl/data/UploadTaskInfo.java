/*
 * The state of one upload task; getData gives a Dentry, and the other fields come from
 * TransmitTaskInfo.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

public class UploadTaskInfo extends TransmitTaskInfo<Dentry> implements IUploadTaskInfo {
    public UploadTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
