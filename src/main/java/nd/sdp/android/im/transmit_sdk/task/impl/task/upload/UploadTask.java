/*
 * Uploads a local file to a remote path as an asynchronous task. prepareTransmitInfo records the
 * file length as the total. The normal step calls CSClient.upload, whose listener passes progress,
 * success and failure to the base callbacks. On success, doAfterSuccess runs the optional hook on
 * an Rx chain. Only after the hook has run does it mark the info SUCCESS, publish the info through
 * the bean and remove the task from TaskPool. A hook failure is reported through onFail instead.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.UploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Des: Upload Task
 */
public class UploadTask extends AbstractAsyncTask<IUploadTaskInfo, Dentry> implements IUploadTask {
    private static final String TAG = "UploadTask";

    /**
     * Optional post-upload hook, set through setDoAfterTransmit and read when doAfterSuccess runs.
     */
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;

    /**
     * Sets the upload info object, the UPLOAD type and the bean that getBean returns.
     */
    public UploadTask(){
        mTransmitInfo = new UploadTaskInfo();
        mType = TransmitType.UPLOAD;
        mBean = new BehaviorBean<IUploadTaskInfo>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void prepareTransmitInfo() {
        // Base preparation runs first. File.length is 0 for a missing file, so a missing or empty
        // file leaves the total unchanged.
        super.prepareTransmitInfo();
        if(!TextUtils.isEmpty(mLocalPath)) {
            long fileLength = new File(mLocalPath).length();
            if (fileLength > 0) {
                ((UploadTaskInfo) mTransmitInfo).setTotal(fileLength);
            }
        }
    }

    @Override
    public String getTaskId() {
        // The remote path is checked and then combined with the local path, which is used
        // unchecked here, to build the id.
        checkRemotePath(true);
        return mGenerator.generate(mRemotePath, mLocalPath, false);
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        // When the local file passes isShouldUpLoad, null is returned and no MD5 lookup is made.
        // Only a missing, empty, non-regular or unreadable file leads to a quick upload by MD5.
        return isShouldUpLoad() ? null : CSClient.tryQuickUploadByMd5(mMd5, mServiceName, mRemotePath, mScope, mGetToken, mGetSession);
    }

    @Override
    protected void tryNormalTransmit() throws Exception{
        checkLocalPath();
        // Nothing is returned here; the Dentry arrives later through mListener.
        CSClient.upload(mServiceName, mLocalPath, mRemotePath, mTag, mScope, mListener, mGetToken, mGetSession);
    }

    /**
     * Each callback ignores the key and forwards its data to the base task.
     */
    IUploadProcessListener mListener = new IUploadProcessListener() {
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
        public void onNotifySuccess(String key, Dentry dentry) {
            onSuccess(dentry);
        }

        @Override
        public void onNotifyFail(String key, Exception ex) {
            onFail(ex);
        }
    };

    /**
     * Returns true at once, before the hook has finished. Success status, bean update and pool
     * removal wait for the hook. If no hook is set, they follow the upload directly.
     */
    @Override
    protected boolean doAfterSuccess(final Dentry dentry) {
        Observable.create(new Observable.OnSubscribe<Object>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Both branches emit one null item and then complete. The success bookkeeping
                // hangs on that onNext, so the hook must finish first.
                if(mDoAfterTransmit != null){
                    try {
                        mDoAfterTransmit.doAfterTransmit(dentry);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        // A throwing hook skips onNext, so no SUCCESS status is set and the task
                        // is not removed from the pool here.
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }

        }).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped in a new Exception to fit the onFail signature.
                        onFail(new Exception(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        ((UploadTaskInfo)mTransmitInfo).setTransmitStatus(TransmitStatus.SUCCESS);
                        // The status is set before the bean publishes the info, so observers see
                        // SUCCESS. Removal uses the task id stored in the info.
                        mBean.set(mTransmitInfo);
                        TaskPool.INSTANCE.removeTask(mTransmitInfo.getTaskId());
                    }
                });

        return true;
    }

    @Override
    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }

    /**
     * Returns true only for a non-empty path naming a readable regular file longer than zero
     * bytes, and each failed check logs why. Example: a missing file has length 0, so it logs
     * "file size is 0" and the method returns false.
     */
    private boolean isShouldUpLoad() {
        boolean flag = false;
        if (TextUtils.isEmpty(mLocalPath)) {
            Log.e(TAG, "path is null");
        } else {
            File file = new File(mLocalPath);
            if (file.length() <= 0) {
                Log.e(TAG, "file size is 0");
            } else if (!file.isFile()) {
                Log.e(TAG, "not a file");
            } else if (!file.canRead()) {
                Log.e(TAG, "file can't be read");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public BehaviorBean<IUploadTaskInfo> getBean() {
        return mBean;
    }
}
