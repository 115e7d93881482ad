/*
 * Rebuilds messages from JSON. newMessage picks the message class from the content type, and
 * decode fills it from the JSON. decode swaps in a specific control-message class when the control
 * type calls for one, unpacks the raw content and sets the status by sender. decodeJson adds
 * string parsing, and parseChatContent wraps it for content that may be plain text, filling in the
 * header values the caller gives.
 */
package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Turns the JSON form of a message (see SDPMessageImpl.toJson) back into a message of the right class.
 */
public final class MessageDecoder {
    private MessageDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A new, empty message of the class for the content type. */
    public static SDPMessageImpl newMessage(String contentType) {
        // Any content type without its own case, text included, yields a TextMessageImpl; SYSTEM
        // and SYSTEM_P2P share one class.
        switch (ContentType.getTypeByString(contentType)) {
            case PICTURE:
                return new PictureMessageImpl();
            case AUDIO:
                return new AudioMessageImpl();
            case FILE:
                return new FileMessageImpl();
            case VIDEO:
                return new VideoMessageImpl();
            case RICH:
                return new RichMessageImpl();
            case LINK:
                return new LinkMessageImpl();
            case BOX:
                return new BoxMessageImpl();
            case ASSOCIATE:
                return new AssociateMessageImpl();
            case SYSTEM:
            case SYSTEM_P2P:
                return new SystemMessageImpl();
            case CONTROL:
                return new ControlMessageImpl();
            default:
                return new TextMessageImpl();
        }
    }

    public static SDPMessageImpl decode(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A JSON object without content_type is decoded as text.
        String contentType = json.optString("content_type", ContentType.TEXT.getStringValue());
        SDPMessageImpl message = newMessage(contentType);
        message.fillFromJson(json);
        // The generic control message is unpacked only to read its control type. Force-offline and
        // upload-response types are then rebuilt from the same JSON as their own classes, and
        // other control types keep the generic one.
        if (message instanceof ControlMessageImpl) {
            ControlMessageImpl probe = (ControlMessageImpl) message;
            probe.unpackMessage(message);
            if (probe.getControlType() == ControlType.FORCE_OFF_LINE) {
                message = new ControlMessage_ForceOffline();
                message.fillFromJson(json);
            } else if (probe.getControlType() == ControlType.UPLOAD_TO_SERVER_RESPONSE) {
                message = new ControlMessage_UploadToServerResponse();
                message.fillFromJson(json);
            }
        }
        // Unpacking runs on the final object, so a replaced control message is unpacked as well.
        message.unpackMessage(message);
        // Messages sent by the current user decode as SEND_SUCCESS and all others as RECEIVED,
        // overwriting whatever status the JSON held.
        message.setStatus(message.isFromSelf() ? MessageStatus.SEND_SUCCESS : MessageStatus.RECEIVED);
        return message;
    }

    public static SDPMessageImpl decodeJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return decode(new JSONObject(json));
        } catch (JSONException e) {
            // not a message's JSON: null, which parseChatContent shows as plain text
            return null;
        }
    }

    /**
     * A message from its chat content as other services hand it out (an official account's history): the
     * content is a message JSON or, failing that, plain text.
     */
    public static SDPMessageImpl parseChatContent(String content, String sender, long msgId, long time, int qos,
                                                  String conversationId, boolean isRead, int entityGroupType) {
        SDPMessageImpl message = null;
        // Only content that starts with '{' after trimming is tried as JSON. For example, 'hello'
        // or '[1]' become a text message with that content, and so does JSON that fails to decode.
        if (!TextUtils.isEmpty(content) && content.trim().startsWith("{")) {
            message = decodeJson(content);
        }
        if (message == null) {
            message = new TextMessageImpl(content);
        }
        // The caller's sender, ids, time, QoS flag, conversation and read state overwrite whatever
        // the decoded JSON carried.
        message.setSender(sender);
        message.setMsgId(msgId);
        message.setTime(time);
        message.setQosFlag(qos);
        message.setConversationId(conversationId);
        message.setRead(isRead);
        return message;
    }
}
