package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

/**
 * A control message: never shown nor stored, it asks the other end to act (shake, typing, go offline).
 * The raw content is the JSON that putValue fills.
 */
public class ControlMessageImpl extends SDPMessageImpl implements IControlMessage {
    protected ControlType mType;
    /** The other end answers with a control message of its own. */
    protected boolean isNeedFeedback;

    public ControlMessageImpl() {
        contentType = ContentType.CONTROL.getStringValue();
        mQosFlag = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ControlMessageImpl(ControlType type) {
        this();
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ControlType getControlType() {
        return mType;
    }

    public void putValue(JSONObject jsonObject) throws JSONException {
        jsonObject.put("cmd", mType == null ? "" : mType.getValue());
    }

    @Override
    public void packMessage() {
        JSONObject json = new JSONObject();
        try {
            putValue(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rawMessage = json.toString();
    }

    @Override
    public void unpackMessage(SDPMessageImpl message) {
        try {
            JSONObject json = new JSONObject(message.getRawMessage());
            ControlType type = ControlType.getType(json.optString("cmd"));
            if (type == null && "FORCE_OFF_LINE".equals(json.optString("cmd"))) {
                type = ControlType.FORCE_OFF_LINE;
            }
            if (type != null) {
                mType = type;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSaveDb() {
        return false;
    }

    @Override
    public boolean isNeedShowInConversation() {
        return mType == ControlType.SHAKING;
    }

    @Override
    public boolean isNeedCacheOnEmptyConversationId() {
        return mType == ControlType.FORCE_OFF_LINE; // sent in my own conversation, which may not have its id yet
    }

    @Override
    public boolean isListen() {
        return mType == ControlType.SHAKING || mType == ControlType.TYPING;
    }

    @Override
    public String getSenderType() {
        return contentType + "_" + (mType == null ? "" : mType.toString());
    }
}
