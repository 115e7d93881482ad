package nd.sdp.android.im.core.orm.messageDb;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** Keeps messages findable by their text: stored with their search text before they are sent. */
public final class MessageSearchDb {
    private MessageSearchDb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void saveMessage(SDPMessageImpl message) {
        if (message != null && message.isSaveDb()) {
            message.checkSearchText();
            MessageDbOperator.saveOrUpdate(message);
        }
    }
}
