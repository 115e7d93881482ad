/*
 * Base holding the settings a builder copies in through initTask: paths, dentry id, scope, size,
 * tag, md5, token and session providers, and the service name. Subclasses read these protected
 * fields directly and call the check methods to validate paths before a transfer; checkRemotePath
 * also rewrites upload paths in place.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

public abstract class TransmitTask<T> implements ITransmitTask<T> {

    protected String mLocalPath;
    protected String mRemotePath;
    protected String mDentryId;
    protected int mScope;
    protected int mSize;
    protected String mTag;
    protected String mMd5;

    protected IGetToken mGetToken;
    protected IGetSession mGetSession;
    protected String mServiceName;

    public TransmitTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

    public void setLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    public void setRemotePath(String mRemotePath) {
        this.mRemotePath = mRemotePath;
    }

    public void setDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public void setScope(int scope) {
        this.mScope = scope;
    }

    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    public void setToken(IGetToken getToken) {
        this.mGetToken = getToken;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    public void setSession(IGetSession session) {
        this.mGetSession = session;
    }

    /**
     * Only emptiness is checked here; the file itself is not looked at.
     */
    protected void checkLocalPath() {
        if (TextUtils.isEmpty(mLocalPath)) {
            throw new IllegalArgumentException("local path can't be empty when upload");
        }
    }

    /**
     * Call only after the service name is set, because upload paths are built from it; a second
     * call on an upload leaves an already prefixed path unchanged.
     */
    protected void checkRemotePath(boolean isUpload) {
        // Null counts as empty, for uploads and downloads alike.
        if (TextUtils.isEmpty(mRemotePath)) {
            throw new IllegalArgumentException("remote path can't be empty");
        }
        // Only upload paths are rewritten to start with "/" plus the service name. Example with
        // service "im": "a/b" and "/a/b" become "/im/a/b", "im/a" becomes "/im/a", and "/im/a" is
        // kept. The check matches the whole first segment, so "/image/x" becomes "/im/image/x".
        if (isUpload) {
            String temp = mRemotePath;
            String path = "/" + mServiceName;
            if (temp.startsWith("/")) {
                if (!temp.equals(path) && !temp.startsWith(path + "/")) {
                    temp = path + temp;
                }
            } else{
                if (!temp.equals(mServiceName) && !temp.startsWith(mServiceName + "/")) {
                    temp = path + "/" + temp;
                } else {
                    temp = "/" + temp;
                }
            }
            // Download paths skip the block above and keep the value that fromPath gave.
            mRemotePath = temp;
        }
    }
}
