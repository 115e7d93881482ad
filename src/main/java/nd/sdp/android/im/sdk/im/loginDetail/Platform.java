/*
 * Lists sign-in platforms with an int code and a lowercase name; getType maps a code back and
 * answers ANDROID for any code it does not know, so it never answers null.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

import com.nd.sdp.imapp.fix.Hack;

/** Platforms a user signs in on. */
public enum Platform {
    PC(1, "pc"),
    IOS(2, "ios"),
    ANDROID(3, "android"),
    WEB(4, "web");

    private final int type;
    private final String desc;

    Platform(int type, String desc) {
        this.type = type;
        this.desc = desc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public static Platform getType(int type) {
        for (Platform p : values()) {
            if (p.type == type) {
                return p;
            }
        }
        return ANDROID;
    }
}
