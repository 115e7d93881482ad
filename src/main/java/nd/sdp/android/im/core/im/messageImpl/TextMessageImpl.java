/*
 * A message whose text is its raw content as is, with no packing step.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/** A plain text message: the text is the raw content. */
public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {

    public TextMessageImpl() {
        contentType = ContentType.TEXT.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TextMessageImpl(String text) {
        this();
        // A null text becomes the empty string, as in setRawMessage, so this constructor never
        // leaves getText returning null.
        rawMessage = text == null ? "" : text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getText() {
        return rawMessage;
    }
}
