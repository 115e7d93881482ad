/*
 * Pairs each message content type with an int code and the type string carried on the wire;
 * getTypeByString maps a received string back to a constant.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Content types of IM messages: each has a numeric value and the MIME-like string carried on the wire.
 */
public enum ContentType {
    UNKNOWN(0, "unknown"),
    TEXT(1, "text/plain"),
    PICTURE(2, "img/xml"),
    AUDIO(3, "audio/xml"),
    FILE(4, "file/xml"),
    VIDEO(5, "video/xml"),
    RICH(6, "text/html"),
    LINK(7, "link/xml"),
    SMILEY(8, "smiley/xml"),
    STREAM(9, "stream/xml"),
    SYSTEM(10, "system/xml"),
    SYSTEM_P2P(11, "system-p2p/xml"),
    CONTROL(12, "ctl/xml"),
    ARTICLE(13, "article/xml"),
    BOX(14, "box/xml"),
    ASSOCIATE(15, "associate/xml"),
    EVENT(16, "event/xml");

    private final int value;
    private final String stringValue;

    ContentType(int value, String stringValue) {
        this.value = value;
        this.stringValue = stringValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public static ContentType getTypeByString(String type) {
        if (type != null) {
            for (ContentType t : values()) {
                // Matching ignores case, so "TEXT/PLAIN" gives TEXT, and the first match in
                // declaration order wins.
                if (t.stringValue.equalsIgnoreCase(type)) {
                    return t;
                }
            }
            // With no exact match, any string that starts with img in any case, e.g. "IMG/png",
            // still counts as PICTURE; every other string, null included, gives UNKNOWN.
            if (type.toLowerCase().startsWith("img")) {
                return PICTURE;
            }
        }
        return UNKNOWN;
    }
}
