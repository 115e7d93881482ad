/*
 * Adds "code" and "desc" to the control message JSON, next to the base "cmd". The constructor
 * fixes the control type after the base constructor has set the content type and qos. putValue and
 * unpackMessage each call the super version first, so the command key is written and read the same
 * way as in other control messages.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;

/** The PC's answer to an "upload to server" request: an error code (0 ok) and its text. */
public class ControlMessage_UploadToServerResponse extends ControlMessageImpl implements IControlMessage_UploadToServerResponse {
    private int errorCode;
    /**
     * Starts as empty rather than null, and unpackMessage reads it with optString.
     */
    private String errorDesc = "";

    public ControlMessage_UploadToServerResponse() {
        mType = ControlType.UPLOAD_TO_SERVER_RESPONSE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    @Override
    public void putValue(JSONObject jsonObject) throws JSONException {
        super.putValue(jsonObject);
        jsonObject.put("code", errorCode);
        jsonObject.put("desc", errorDesc);
    }

    @Override
    public void unpackMessage(SDPMessageImpl message) {
        // The raw content is parsed twice, once here in the base and once below. If it is not
        // valid JSON, both parses fail and the fields keep their earlier values.
        super.unpackMessage(message);
        try {
            JSONObject json = new JSONObject(message.getRawMessage());
            // A missing "code" reads as 0 and a missing "desc" as the empty string.
            errorCode = json.optInt("code");
            errorDesc = json.optString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
