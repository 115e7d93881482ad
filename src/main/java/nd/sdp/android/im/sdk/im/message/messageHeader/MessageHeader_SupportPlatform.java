package nd.sdp.android.im.sdk.im.message.messageHeader;

/** The platform a control message is meant for ("platform"). */
public class MessageHeader_SupportPlatform extends MessageHeader {
    public static final String KEY = "platform";

    public String getSupportPlatform() {
        return get(KEY);
    }

    public void setValue(String platform) {
        set(KEY, platform);
    }
}
