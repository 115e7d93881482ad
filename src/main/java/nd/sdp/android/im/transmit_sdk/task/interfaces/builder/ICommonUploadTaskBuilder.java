/*
 * Upload-only settings on top of the shared ones: setPublic, coverBy with a dentry id, and work
 * that runs with the uploaded Dentry; each answers R for chaining.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

public interface ICommonUploadTaskBuilder<T extends ITransmitTask, R> extends ICommonTaskBuilder<T> {
    R setPublic();

    R coverBy(String dentryId);

    R doAfterUpload(IDoAfterTransmit<Dentry> doAfterTransmit);
}
