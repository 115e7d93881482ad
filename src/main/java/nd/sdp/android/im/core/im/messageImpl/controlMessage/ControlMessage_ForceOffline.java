/*
 * Force-offline control message that asks for feedback. Its JSON payload carries the command name,
 * the "android" origin and a server-based timestamp. Its sender type joins contentType and the
 * control type's string.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_ForceOffline extends ControlMessageImpl {

    public ControlMessage_ForceOffline() {
        mType = ControlType.FORCE_OFF_LINE;
        isNeedFeedback = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void putValue(JSONObject jsonObject) throws JSONException {
        jsonObject.put("cmd", "FORCE_OFF_LINE");
        jsonObject.put("from", "android");
        // Uses the server time computed by IMSGlobalVariable rather than the raw device clock.
        jsonObject.put("time", IMSGlobalVariable.getInstance().computeServertime());
    }

    @Override
    public String getSenderType() {

        // Joins contentType and mType's toString with an underscore.
        return contentType + "_" + mType.toString();
    }


}
