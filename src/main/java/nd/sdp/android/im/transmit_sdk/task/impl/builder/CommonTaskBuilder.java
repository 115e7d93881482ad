/*
 * Base builder that collects transfer settings through chained calls and copies them into a
 * TransmitTask in initTask. The mIsUpload flag decides how the two path calls map: for an upload
 * fromPath is the local file and toPath the remote path, and for a download it is the reverse.
 * Subclasses must set the flag before fromPath or toPath is called, because it is read at call
 * time.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.impl.task.TransmitTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonTaskBuilder;

/**
 * 任务构造方法父类
 */
abstract public class CommonTaskBuilder<R>  implements ICommonTaskBuilder<R> {

    private String mLocalPath;

    private String mRemotePath;

    protected String mDentryId;

    /**
     * Stays false for downloads; the upload builder sets it to true in its constructor.
     */
    protected boolean mIsUpload = false;

    private String mTag;

    private String mMd5;

    protected String mServiceName;

    protected IGetSession mSession;

    protected IGetToken mToken;

    public CommonTaskBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ICommonTaskBuilder<R> fromPath(String path) {
        if (mIsUpload) {
            mLocalPath = path;
        } else {
            mRemotePath = path;
        }
        return this;
    }

    @Override
    public ICommonTaskBuilder<R> toPath(String path) {
        if (mIsUpload) {
            mRemotePath = path;
        } else {
            mLocalPath = path;
        }
        return this;
    }

    @Override
    public ICommonTaskBuilder<R> getTokenBy(IGetToken token) {
        this.mToken = token;
        return this;
    }

    @Override
    public ICommonTaskBuilder<R> getSessionBy(IGetSession getSession) {
        this.mSession = getSession;
        return this;
    }

    @Override
    public ICommonTaskBuilder<R> groupBy(String tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * The md5 stored here is what later lets a task try a quick transmit before a normal one.
     */
    @Override
    public ICommonTaskBuilder<R> quickTransmitBy(String md5) {
        this.mMd5 = md5;
        return this;
    }

    void initTask(TransmitTask task) {
        // TextUtils.isEmpty treats null as empty, so a missing or empty service name fails here
        // before any field is copied.
        if (TextUtils.isEmpty(mServiceName)) {
            throw new IllegalArgumentException("service name can't be empty");
        }
        task.setLocalPath(mLocalPath);
        task.setRemotePath(mRemotePath);
        task.setSession(mSession);
        task.setToken(mToken);
        task.setServiceName(mServiceName);
        task.setDentryId(mDentryId);
        task.setMd5(mMd5);
        task.setTag(mTag);
    }




}
