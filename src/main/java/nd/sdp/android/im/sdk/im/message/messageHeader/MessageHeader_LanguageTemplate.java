package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

/** The id of the language template the message text is made from ("template"). */
public class MessageHeader_LanguageTemplate extends MessageHeader {
    public static final String KEY = "template";

    public MessageHeader_LanguageTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return get(KEY);
    }
}
