package nd.sdp.android.im.core;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Process-wide state of the IM SDK: the application context and the signed-in user.
 */
public final class IMSDKGlobalVariable {
    private static Context sContext;
    private static volatile long sUid;

    private IMSDKGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static long getCurrentUid() {
        return sUid;
    }

    /** The current user's uri (the uid as a string), or "" when no one is signed in. */
    public static String getCurrentUri() {
        return sUid > 0 ? String.valueOf(sUid) : "";
    }

    public static void setUid(long uid) {
        sUid = uid;
    }
}
