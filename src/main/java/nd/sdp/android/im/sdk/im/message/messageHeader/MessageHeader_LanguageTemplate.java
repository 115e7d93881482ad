package nd.sdp.android.im.sdk.im.message.messageHeader;

/** The id of the language template the message text is made from ("template"). */
public class MessageHeader_LanguageTemplate extends MessageHeader {
    public static final String KEY = "template";

    public String getValue() {
        return get(KEY);
    }
}
