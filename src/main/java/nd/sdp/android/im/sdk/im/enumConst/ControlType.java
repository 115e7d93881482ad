/*
 * Names each control command by the string it carries; getType finds a constant by exact,
 * case-sensitive match and answers null for an unknown or null string, so callers must check the
 * result.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Control messages: not shown, they make the other end act.
 */
public enum ControlType {
    FORCE_OFF_LINE("forceOffline"),
    SHAKING("shaking"),
    TYPING("typing"),
    UPLOAD_TO_SERVER_RESPONSE("uploadToServerResponse");

    private final String value;

    ControlType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    public static ControlType getType(String value) {
        for (ControlType t : values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
