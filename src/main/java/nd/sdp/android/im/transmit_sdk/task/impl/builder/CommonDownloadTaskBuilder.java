/*
 * Shared base for download builders: the constructor fixes the service name, the upload flag stays
 * false so fromPath sets the remote path and toPath the local one, and the builder also records a
 * picture size and a source dentry id.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 下载任务的公共构造方法
 */
abstract class CommonDownloadTaskBuilder<T extends ITransmitTask, R> extends CommonTaskBuilder<T>
        implements ICommonDownloadTaskBuilder<T, R> {

    protected CsManager.CS_FILE_SIZE mSize;

    CommonDownloadTaskBuilder(String serviceName) {
        mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public R sizeOfPic(CsManager.CS_FILE_SIZE size) {
        this.mSize = size;
        // Returning this cast to R lets a concrete builder keep chaining its own methods.
        return (R) this;
    }

    @Override
    public R fromDentryId(String dentryId) {
        this.mDentryId = dentryId;
        return (R) this;
    }
}
