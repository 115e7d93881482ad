package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/** A link card: title, summary, image and the url it opens (the raw content is their JSON). */
public class LinkMessageImpl extends SDPMessageImpl implements ILinkMessage {

    public LinkMessageImpl() {
        contentType = ContentType.LINK.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private JSONObject json() {
        try {
            return new JSONObject(rawMessage);
        } catch (Exception e) {
            // no JSON content: the card's fields read empty
            return new JSONObject();
        }
    }

    public String getTitle() {
        return json().optString("title");
    }

    public String getSummary() {
        return json().optString("summary");
    }

    public String getImage() {
        return json().optString("image");
    }

    public String getUrl() {
        return json().optString("url");
    }

    @Override
    public String getDisplayText() {
        String title = getTitle();
        return title.isEmpty() ? getUrl() : title;
    }
}
