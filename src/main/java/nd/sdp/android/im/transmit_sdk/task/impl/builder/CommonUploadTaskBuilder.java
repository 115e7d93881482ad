/*
 * Shared base for upload builders: its constructor sets the service name and turns on the upload
 * flag, so the inherited path calls treat fromPath as local and toPath as remote. Files stay
 * private unless setPublic is called, coverBy reuses the dentry id field, and an after-upload
 * callback is kept for the concrete builder.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 上传任务的公共构造方法
 */
abstract class CommonUploadTaskBuilder<T extends ITransmitTask, R> extends CommonTaskBuilder<T>
        implements ICommonUploadTaskBuilder<T, R> {

    protected FileScope mScope = FileScope.PRIVATE;

    IDoAfterTransmit<Dentry> mDoAfterTransmit;

    CommonUploadTaskBuilder(String serviceName) {
        mServiceName = serviceName;
        mIsUpload = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public R setPublic() {
        mScope = FileScope.PUBLIC;
        return (R) this;
    }

    @Override
    public R coverBy(String dentryId) {
        // Writes the same field that the download builder's fromDentryId writes.
        this.mDentryId = dentryId;
        return (R) this;
    }

    @Override
    public R doAfterUpload(IDoAfterTransmit<Dentry> doAfterTransmit) {
        this.mDoAfterTransmit = doAfterTransmit;
        return (R) this;
    }
}
