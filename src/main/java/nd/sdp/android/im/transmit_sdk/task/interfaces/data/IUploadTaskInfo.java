/*
 * Task info whose getData gives a Dentry for the uploaded file.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import com.nd.smartcan.content.base.bean.Dentry;

public interface IUploadTaskInfo extends ITransmitTaskInfo<Dentry> {
}
