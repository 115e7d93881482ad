package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * State of the connection to the IM server.
 */
public enum IMConnectionStatus {
    DISCONNECT(0),
    CONNECTING(1),
    CONNECT(2),
    /** Connected, and fetching the messages kept while offline. */
    RECEIVING(3);

    private final int value;

    IMConnectionStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static IMConnectionStatus translateStatus(int status) {
        for (IMConnectionStatus s : values()) {
            if (s.value == status) {
                return s;
            }
        }
        return DISCONNECT;
    }
}
