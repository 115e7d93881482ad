package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.UUID;

public class UploadCoverTask extends UploadTask{

    public UploadCoverTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Dentry tryQuickTransmit() throws Exception {
        // There is no quick path. This returns null in every case.
        return null;
    }

    @Override
    protected void tryNormalTransmit() throws Exception{
        checkLocalPath();
        // The cover is attached to the existing dentry named by mDentryId, which must be in UUID
        // form. CSClient takes the task key (the tag) before the dentry and the local file after it.
        CSClient.uploadCover(mServiceName, mTag, UUID.fromString(mDentryId), mLocalPath, mScope, mListener, mGetToken, null);
        return;
    }

    @Override
    public String getTaskId() {
        checkLocalPath();
        // Unlike UploadTask, the id is keyed on the dentry id rather than the remote path.
        return mGenerator.generate(mDentryId, mLocalPath, false);
    }

}
