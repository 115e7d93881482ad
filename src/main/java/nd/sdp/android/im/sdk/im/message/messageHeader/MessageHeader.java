package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * A header of a message: a typed view on some of its extra values.
 */
public abstract class MessageHeader {
    protected SDPMessageImpl message;

    public MessageHeader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(SDPMessageImpl message) {
        this.message = message;
    }

    protected String get(String key) {
        return message == null ? null : message.getExtraValue(key);
    }

    protected void set(String key, String value) {
        if (message != null) {
            message.addExtValue(key, value, false);
        }
    }
}
