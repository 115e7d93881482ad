package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * A system notification (group and friend changes). The raw content is a JSON object whose "command" names
 * the event; the processors registered for that command handle it.
 */
public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {
    public static final String KEY_COMMAND = "command";

    public SystemMessageImpl() {
        contentType = ContentType.SYSTEM.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public JSONObject getMessageObject() {
        if (!TextUtils.isEmpty(rawMessage)) {
            try {
                return new JSONObject(rawMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public String getCommand() {
        return getMessageObject().optString(KEY_COMMAND);
    }

    /** System messages are shown in the chat, but not counted as the sender's unread chat. */
    @Override
    public boolean isNeedNotify() {
        return false;
    }
}
