package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

/**
 * A box (card) message: its raw content is the card's HTML, which the chat shows as the card.
 */
public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {

    public BoxMessageImpl() {
        contentType = ContentType.BOX.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
