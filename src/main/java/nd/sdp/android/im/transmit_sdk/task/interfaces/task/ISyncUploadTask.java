package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

/** An upload done on the calling thread; submit answers the uploaded dentry. */
public interface ISyncUploadTask extends ITransmitTask<Dentry> {
}
