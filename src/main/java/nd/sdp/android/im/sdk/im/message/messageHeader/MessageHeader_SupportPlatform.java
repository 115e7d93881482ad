/*
 * Gets and sets the bound message's "platform" extra value; with no bound message the getter
 * returns null and the setter does nothing.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

/** The platform a control message is meant for ("platform"). */
public class MessageHeader_SupportPlatform extends MessageHeader {
    public static final String KEY = "platform";

    public MessageHeader_SupportPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSupportPlatform() {
        return get(KEY);
    }

    public void setValue(String platform) {
        set(KEY, platform);
    }
}
