package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Handles one kind of notification of the IM core, carried in a Bundle.
 */
public abstract class BaseNotificationProcessor {
    protected final Context mContext;
    protected final int mFlags;

    public BaseNotificationProcessor(Context context, int flags) {
        mContext = context;
        mFlags = flags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void procNotification(Bundle bundle);

    /** Notifications that must be handled one after the other. */
    public boolean isSingleThread() {
        return false;
    }
}
