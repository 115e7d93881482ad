/*
 * Entry point that holds one service name and hands it to a fresh upload or download builder on
 * each call, so builders never share state and every task they make carries that name.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;

/**
 * 用于生成任务对象
 */
public class TransmitTaskBuilder implements ITaskBuilder {

    private String mServiceName;

    /**
     * 构造对象
     *
     * @param serviceName 用于唯一标识传输目标
     */
    public TransmitTaskBuilder(@NonNull String serviceName) {
        this.mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUploadTaskBuilder forUpload() {
        // A new builder is made on each call; settings from an earlier builder do not carry over.
        return new UploadTaskBuilder(mServiceName);
    }

    @Override
    public IDownloadTaskBuilder forDownload() {
        return new DownloadTaskBuilder(mServiceName);
    }
}
