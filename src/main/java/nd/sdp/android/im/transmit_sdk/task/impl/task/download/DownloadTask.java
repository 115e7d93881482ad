/*
 * Downloads a file, named on the content service by a dentry UUID, to a local path as an
 * asynchronous task. The quick step looks up a stored task record by MD5 and, if one exists,
 * reuses its local file and copies its info into the task info. The normal step checks the local
 * path and starts CSClient.downloadById. Results come back through a listener that passes
 * progress, success and failure to the base task's callbacks. Task ids are built from the dentry
 * id and the local path.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.impl.data.DownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/**
 * Des: 下载Task
 */
public class DownloadTask extends AbstractAsyncTask<IDownloadTaskInfo, File> implements IDownloadTask{
    /**
     * Fills the base fields with a download info object, the DOWNLOAD type and a new bean, which
     * getBean later returns.
     */
    public DownloadTask() {
        mTransmitInfo = new DownloadTaskInfo();
        mType = TransmitType.DOWNLOAD;
        mBean = new BehaviorBean<IDownloadTaskInfo>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // TODO: 这里的try应该在哪里进行?
    @Override
    protected File tryQuickTransmit(){
        File file = null;
        // A match on MD5 means the file was fetched before, so its recorded path becomes the
        // result. When nothing matches, null is returned.
        TaskInfo info = TransmitSdkTool.queryByMd5(mMd5);
        if(info != null){
            ((DownloadTaskInfo)mTransmitInfo).initFromTaskInfo(info);
            file = new File(info.getLocalFilePath());
        }

        return file;
    }

    // TODO: 这里的checkLocalPath应该在哪里进行
    @Override
    public String getTaskId() {
        // The local path is checked before it goes into the id together with the dentry id. Only
        // this task passes true to the generator, while the upload tasks pass false.
        checkLocalPath();
        return mGenerator.generate(mDentryId, mLocalPath, true);
    }

    @Override
    protected void tryNormalTransmit() throws Exception {
        checkLocalPath();
        // UUID.fromString throws if mDentryId is not in UUID form, so in that case the download
        // never starts. The result reaches the task through mListener, not as a return value.
        CSClient.downloadById(mServiceName, UUID.fromString(mDentryId), mLocalPath, mTag, mSize, mListener, mGetToken, mGetSession);
    }

    /**
     * Each callback drops the key and hands its data to the matching base-task method.
     */
    IDownLoadProcessListener mListener = new IDownLoadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNotifyProgress(String key, long done, long total, float percent) {
            onProgress(done, total, percent);
        }

        @Override
        public void onNotifySuccess(String key, File file) {
            onSuccess(file);
        }

        @Override
        public void onNotifyFail(String key, Exception ex) {
            onFail(ex);
        }
    };

    @Override
    public BehaviorBean<IDownloadTaskInfo> getBean() {
        return mBean;
    }
}
