package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a received message came from.
 */
public enum MessageOrigin {
    ONLINE,
    OFFLINE,
    HISTORY;

    MessageOrigin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
