package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * An error of the IM SDK, with a code (0 general, 2 empty path, 13 file not set ...).
 */
public class IMException extends Exception {
    private final int code;

    public IMException(String message) {
        this(0, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMException(int code, String message) {
        super(message);
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }
}
