package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/** A plain text message: the text is the raw content. */
public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {

    public TextMessageImpl() {
        contentType = ContentType.TEXT.getStringValue();
    }

    public TextMessageImpl(String text) {
        this();
        rawMessage = text == null ? "" : text;
    }

    @Override
    public String getText() {
        return rawMessage;
    }
}
