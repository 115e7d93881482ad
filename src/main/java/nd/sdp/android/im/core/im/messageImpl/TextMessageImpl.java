package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/** A plain text message: the text is the raw content. */
public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {

    public TextMessageImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        contentType = ContentType.TEXT.getStringValue();
    }

    public TextMessageImpl(String text) {
        this();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        rawMessage = text == null ? "" : text;
    }

    @Override
    public String getText() {
        return rawMessage;
    }
}
