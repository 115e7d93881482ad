package nd.sdp.android.im.sdk.im.enumConst;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Kind of party a message or conversation is with, told apart by the form of its uri: a number is a person,
 * the reserved uris name the assistants and agents.
 */
public enum MessageEntity {
    PERSON(0, ""),
    GROUP_MEMBER(1, ""),
    APP_AGENT(2, "agent:"),
    PUBLIC_NUMBER(3, "psp:"),
    PSP_AGENT(4, "pspagent:"),
    GROUP_AGENT(5, "groupagent:"),
    FRIEND_AGENT(6, "friendagent:"),
    FILE_ASSISTANT(7, "fileassistant"),
    // Kinds of sender an older version of the UI switches on (AbstractMessagePreview.getCacheType); getType(String)
    // does not give them.
    INFO(8, ""),
    DEPT(9, ""),
    GROUP(10, ""),
    CONFERENCE(11, ""),
    PROJECTGROUP(12, ""),
    DISCUSS(13, ""),
    PSPSERVICE(14, ""),
    COVISITOR(15, "");

    private final int value;
    private final String prefix;

    MessageEntity(int value, String prefix) {
        this.value = value;
        this.prefix = prefix;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static MessageEntity getType(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (isPersonalUser(uri)) {
            return PERSON;
        }
        for (MessageEntity e : values()) {
            if (!TextUtils.isEmpty(e.prefix) && uri.startsWith(e.prefix)) {
                return e;
            }
        }
        return APP_AGENT;
    }

    public static MessageEntity getType(int value) {
        for (MessageEntity e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }

    public static boolean isPersonalUser(String uri) {
        return !TextUtils.isEmpty(uri) && TextUtils.isDigitsOnly(uri);
    }
}
