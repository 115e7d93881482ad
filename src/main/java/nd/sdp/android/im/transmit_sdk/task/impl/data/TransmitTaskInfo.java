/*
 * Mutable state record for one transfer, holding progress, total, speed, status, error, result
 * data and identifying fields, read through the ITransmitTaskInfo getters. It can be filled from a
 * storage-level TaskInfo, which also registers it in TaskInfoPool under its task id, or created
 * empty by type. A lock flag turns status writes into no-ops while set, so a status fixed by stop
 * or pause is not overwritten by later callbacks until submit unlocks the record. Equality and
 * hashing use only the task id.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.data;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

public abstract class TransmitTaskInfo<T> implements ITransmitTaskInfo<T> {

    protected String mTaskId;
    private long mProgress;
    private long mTotal;
    private float mSpeed;
    private Exception mError;
    private TransmitStatus mTransmitStatus;
    private T mData;
    private String mDentryId;
    private String mTag;
    private String mLocalPath;
    private String mMd5;
    private int mType;
    private long mLastUpdateTime;

    /**
     * While true, setTransmitStatus ignores its argument; the other setters still write.
     */
    private boolean mLock = false;

    public TransmitTaskInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public void setError(Exception error) {
        this.mError = error;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    public void setProgress(long progress) {
        this.mProgress = progress;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    public void setTransmitStatus(TransmitStatus transmitStatus) {
        // A locked record keeps its status; for example, a STOP set before locking survives a
        // later FAIL from onFail.
        if (!mLock) {
            this.mTransmitStatus = transmitStatus;
        }
    }

    public void setData(T data) {
        this.mData = data;
    }

    public void setDentryId(String dentryId) {
        this.mDentryId = dentryId;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String mMd5) {
        this.mMd5 = mMd5;
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public Exception getError() {
        return mError;
    }

    @Override
    public long getTotal() {
        return mTotal;
    }

    @Override
    public long getProgress() {
        return mProgress;
    }

    @Override
    public TransmitStatus getTransmitStatus() {
        return mTransmitStatus;
    }

    @Override
    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long time) {
        this.mLastUpdateTime = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof TransmitTaskInfo) {
            TransmitTaskInfo info = (TransmitTaskInfo) o;
            // mTaskId must be set before records are compared or used as hash keys, since it is
            // dereferenced here and in hashCode.
            return mTaskId.equals(info.mTaskId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mTaskId.hashCode();
    }

    public void initFromTaskInfo(TaskInfo info) {
        if (info != null) {
            setTaskId(info.getTaskId());
            setDentryId(info.getDentryId());
            // This write still honours the lock, so a locked record keeps its current status even
            // when it is loaded.
            setTransmitStatus(TransmitStatus.getStatus(info.getStatus()));
            // An Exception is always created around whatever error text the TaskInfo holds, so
            // getError is non-null after loading.
            setError(new Exception(info.getErrorInfo()));
            setProgress(info.getProcessedLength());
            setTotal(info.getTotalLength());
            setType(info.getTaskType());
            setTag(info.getTag());
            setLocalPath(info.getLocalFilePath());
            setLastUpdateTime(info.getLastModify());
            setMd5(info.getSign());

            // Registration is keyed by the storage task id, and that is how prepareTransmitInfo
            // later finds and reuses this record.
            TaskInfoPool.INSTANCE.putTransmitInfo(info.getTaskId(), this);
        }
    }

    public static <T extends ITransmitTaskInfo> T createByType(int type) {
        TransmitTaskInfo info;
        // Only the upload type value yields an UploadTaskInfo; any other value yields a
        // DownloadTaskInfo. The cast to T is unchecked, so the caller must expect the matching
        // class.
        if (type == TransmitType.UPLOAD.getValue()) {
            info = new UploadTaskInfo();
        } else {
            info = new DownloadTaskInfo();
        }
        info.setType(type);
        return (T) info;
    }

    public void setLock() {
        mLock = true;
    }

    public void unlock() {
        mLock = false;
    }
}
