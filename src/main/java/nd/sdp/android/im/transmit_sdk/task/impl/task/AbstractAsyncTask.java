/*
 * Base for a task that drives one transfer and reports its state through an info record.
 * prepareTransmitInfo either adopts a record already pooled for this task id or fills the one the
 * subclass created. submit then tries a quick transmit when an md5 is set, falls back to a normal
 * transmit, and routes the outcome into onSuccess or onFail, while subclasses report progress
 * through onProgress. Each state change is written to the record and pushed to mBean. stop and
 * pause ask CSClient first and then lock the record against later status writes.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class AbstractAsyncTask<T extends ITransmitTaskInfo, R> extends TransmitTask<String>{

    protected T mTransmitInfo;
    protected BehaviorBean<T> mBean;
    private Subscription mSubscription;
    protected TransmitType mType;
    protected IKeyGenerator mGenerator = new DefaultKeyGenerator();
    private static final int NOTIFY_TIME = 500;
    /**
     * Starting at zero lets the first progress call with a positive total pass the throttle.
     */
    private long mLastTime = 0L;

    public AbstractAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化后执行，需要的时候再使用，创建不要放在此方法内
     */
    public void prepareTransmitInfo() {
        String taskId = getTaskId();
        ITransmitTaskInfo info = TaskInfoPool.INSTANCE.getTransmitInfo(taskId);
        // If no record is pooled, mTransmitInfo must already hold a subclass-created record and
        // mType must be set, or the else branch fails with a NullPointerException.
        if (info != null) {
            // Adopting the pooled record means several task objects for the same id update one
            // shared record.
            this.mTransmitInfo = (T) info;
        } else {
            ((TransmitTaskInfo) mTransmitInfo).setTaskId(taskId);
            ((TransmitTaskInfo) mTransmitInfo).setType(mType.getValue());
            ((TransmitTaskInfo) mTransmitInfo).setTag(mTag);
            ((TransmitTaskInfo) mTransmitInfo).setLocalPath(mLocalPath);
            ((TransmitTaskInfo) mTransmitInfo).setMd5(mMd5);
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
        }
    }

    protected abstract R tryQuickTransmit() throws Exception;

    protected abstract void tryNormalTransmit() throws Exception;

    protected abstract String getTaskId();

    @Override
    public String submit() throws Exception{
        //如果是正在运行的任务，则不重复提交
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            // A task submitted again after stop or pause takes status updates again.
            ((TransmitTaskInfo) mTransmitInfo).unlock();
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
            mBean.set(mTransmitInfo);
            // No scheduler is applied, so the OnSubscribe body runs on the thread that calls
            // submit, inside this subscribe call.
            mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        R rst = null;
                        // A null or empty md5 skips the quick path, and a null quick result also
                        // falls through to a normal transmit.
                        if (!TextUtils.isEmpty(mMd5)) {
                            rst = tryQuickTransmit();
                        }
                        // A quick hit sets total to 100, so onSuccess fills progress as 100 of
                        // 100.
                        if (rst != null) {
                            ((TransmitTaskInfo) mTransmitInfo).setTotal(100L);
                            onSuccess(rst);
                        } else {
                            tryNormalTransmit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Pause and stop exceptions are caught here too; onFail maps them to PAUSE
                        // and STOP instead of FAIL.
                        onFail(e);
                    } finally {
                        // Completing the source ends the subscription, so isUnsubscribed turns
                        // true and the task can be submitted again.
                        subscriber.onCompleted();
                    }
                }
            }).subscribe(new Subscriber<Void>(){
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

                }

                @Override
                public void onNext(Void val) {

                }
            });
        } else {
            return mTransmitInfo.getTaskId();
        }
        return mTransmitInfo.getTaskId();
    }

    protected void onSuccess(R rst) {
        // A null result counts as a failure, so the record never reports SUCCESS without data.
        if (rst == null) {
            onFail(new IllegalStateException("transmit success but return data is null"));
        } else {
            // When the transfer never reported a size, total becomes 100 so that progress equals
            // total; for example, 0 of 0 turns into 100 of 100.
            if (mTransmitInfo.getTotal() == 0L) {
                ((TransmitTaskInfo) mTransmitInfo).setTotal(100L);
            }
            ((TransmitTaskInfo) mTransmitInfo).setProgress(mTransmitInfo.getTotal());
            ((TransmitTaskInfo) mTransmitInfo).setData(rst);
            ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            // A subclass returning true from doAfterSuccess takes over setting SUCCESS and pushing
            // it; with the default false, this method does both.
            if (!doAfterSuccess(rst)) {
                ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.SUCCESS);
                mBean.set(mTransmitInfo);
            }
        }

    }

    protected boolean doAfterSuccess(R rst) {
        return false;
    }

    protected void onFail(Exception e) {
        // Any other exception, including the IllegalStateException from onSuccess, maps to FAIL.
        // After stop or pause the locked record keeps its status, but the error and update time
        // still change.
        TransmitStatus transmitStatus = TransmitStatus.FAIL;
        if (e instanceof TaskPauseException) {
            transmitStatus = TransmitStatus.PAUSE;
        } else if (e instanceof TaskStopException) {
            transmitStatus = TransmitStatus.STOP;
        }
        ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(transmitStatus);
        ((TransmitTaskInfo) mTransmitInfo).setError(e);
        ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
        mBean.set(mTransmitInfo);
    }

    protected void onProgress(long progress, long total, float speed) {
        // Example: after a push at 1000 ms, a call at 1200 ms is dropped and one at 1500 ms
        // passes, and a total of 0 or less never pushes. Dropped values are not replayed, so the
        // final numbers come from onSuccess.
        if (System.currentTimeMillis() - mLastTime >= NOTIFY_TIME && total > 0L) {
            mLastTime = System.currentTimeMillis();
            ((TransmitTaskInfo) mTransmitInfo).setProgress(progress);
            ((TransmitTaskInfo) mTransmitInfo).setTotal(total);
            ((TransmitTaskInfo) mTransmitInfo).setSpeed(speed);
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
            ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            mBean.set(mTransmitInfo);
        }

    }

    public boolean stop() {
        // On false nothing local changes: the status stays as it is and the subscription keeps
        // running.
        boolean result = CSClient.stop(mTransmitInfo.getTaskId());
        if (result) {
            // The status is set before stopSubscription locks the info, which would drop it.
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.STOP);
            stopSubscription();
            mBean.set(mTransmitInfo);
        }
        return result;
    }

    public boolean pause() {
        boolean result = CSClient.pause(mTransmitInfo.getTaskId());
        if (result) {
            // The status is set before stopSubscription locks the info, which would drop it.
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.PAUSE);
            stopSubscription();
            mBean.set(mTransmitInfo);
        }
        return result;
    }

    private void stopSubscription() {
        // With no subscription the record is not locked; for example, a stop before any submit
        // leaves status writes open.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
            //加锁防止状态覆盖
            ((TransmitTaskInfo) mTransmitInfo).setLock();
        }
    }

    /**
     * This goes through the record's lock, so it has no effect while the task is stopped or
     * paused.
     */
    public void setStatus(TransmitStatus status) {
        ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(status);
    }
}
