package nd.sdp.android.im.core.im.imCore.codec;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The difference between the server's clock and this device's, learnt at login and from each inbox poll.
 */
public final class IMSGlobalVariable {
    private static final IMSGlobalVariable INSTANCE = new IMSGlobalVariable();

    private volatile long offsetMillis;
    private volatile long loginSeconds;

    private IMSGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IMSGlobalVariable getInstance() {
        return INSTANCE;
    }

    public void setServerTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            offsetMillis = serverTimeMillis - System.currentTimeMillis();
        }
    }

    /** The server's time of the session's sign-in, in seconds. */
    public long getLoginTime() {
        return loginSeconds;
    }

    public void setLoginTime(long serverTimeMillis) {
        loginSeconds = serverTimeMillis / 1000;
    }

    /** The server's time now, in seconds (as _IMManager.getServerTime's callers take it). */
    public long computeServertime() {
        return (System.currentTimeMillis() + offsetMillis) / 1000;
    }
}
