/*
 * Uploads a file synchronously and returns the resulting Dentry to the caller instead of reporting
 * it through a listener. The quick step asks the service to reuse content with the same MD5 at the
 * remote path. The normal step also checks the local path and calls CSClient.uploadSync. Both
 * steps pass their result through an optional hook, set by setDoAfterTransmit, before they return.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractSyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

public class SyncUploadTask extends AbstractSyncTask<Dentry> implements ISyncUploadTask{
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;

    public SyncUploadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        checkRemotePath(true);
        return doAfterTransmit(CSClient.tryQuickUploadByMd5(mMd5, mServiceName, mRemotePath, mScope, mGetToken, mGetSession));
    }

    @Override
    protected Dentry tryNormalTransmit() throws Exception {
        checkRemotePath(true);
        checkLocalPath();

        return doAfterTransmit(CSClient.uploadSync(mServiceName, mLocalPath, mRemotePath, mTag, mScope, mGetToken, mGetSession));
    }

    /**
     * The hook runs only when both the result and the hook are non-null. An exception from the
     * hook propagates out of the transmit method, so the Dentry is then not returned.
     */
    private Dentry doAfterTransmit(Dentry dentry) throws Exception{
        if(dentry != null && mDoAfterTransmit != null){
            mDoAfterTransmit.doAfterTransmit(dentry);
        }
        return dentry;
    }

    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }
}
