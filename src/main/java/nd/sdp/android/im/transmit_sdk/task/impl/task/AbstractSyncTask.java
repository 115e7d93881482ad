package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A transfer done on the calling thread: with an md5 the quick (already uploaded) way is tried first,
 * otherwise, or when it gives nothing, the normal transfer.
 *
 * @param <R> the result of the transfer
 */
public abstract class AbstractSyncTask<R> extends TransmitTask<R> {

    public AbstractSyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract R tryQuickTransmit() throws Exception;

    protected abstract R tryNormalTransmit() throws Exception;

    @Override
    public R submit() throws Exception {
        R result = null;
        if (!TextUtils.isEmpty(mMd5)) {
            result = tryQuickTransmit();
        }
        if (result == null) {
            result = tryNormalTransmit();
        }
        return result;
    }
}
