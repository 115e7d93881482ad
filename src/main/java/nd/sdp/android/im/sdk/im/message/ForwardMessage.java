/*
 * Stores one item of a merged forward in a form that both Jackson and Java serialization can keep:
 * header fields plus the message as a JSON string in content. The decoded message is a transient
 * cache that Jackson ignores and that tracks content: setMessage packs a message and writes its
 * JSON into content, and getMessage decodes content on first use.
 */
package nd.sdp.android.im.sdk.im.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * One message inside a merged forward: who sent it, when, and the message itself (kept as its JSON form so
 * the list can be stored on the server). customType marks runs the UI groups ("UN_FORWARD" ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessage implements Serializable {
    @JsonProperty("conv_id")
    private String conversationId;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("msg_id")
    private long msgId;
    @JsonProperty("time")
    private long time;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("content")
    private String content;
    /**
     * Neither serializer writes this field, so after a round trip it is null and is rebuilt from
     * content on demand.
     */
    @JsonIgnore
    private transient ISDPMessage message;

    public ForwardMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    @JsonIgnore
    public ISDPMessage getMessage() {
        // Decodes only once and reuses the cached object after that; a null content leaves the
        // message null, and if decoding answers null each later call tries again.
        if (message == null && content != null) {
            message = MessageDecoder.decodeJson(content);
        }
        return message;
    }

    @JsonIgnore
    public void setMessage(ISDPMessage message) {
        this.message = message;
        // Only an SDPMessageImpl is packed and turned into JSON here; for any other type, or null,
        // content keeps its old value and only the cache changes.
        if (message instanceof SDPMessageImpl) {
            ((SDPMessageImpl) message).packMessage();
            content = ((SDPMessageImpl) message).toJson().toString();
        }
    }
}
