/*
 * Records one @-mention as a message id plus a sender uid, bound to the msgId and sender JSON
 * fields, with value equality so duplicates collapse in sets and can be found in lists.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** One message that @-mentions me: equal when id and sender are equal. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AtMeInfo {
    @JsonProperty("msgId")
    private long messageId;
    @JsonProperty("sender")
    private String senderUid;

    public AtMeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo other = (AtMeInfo) o;
        // Null-safe on senderUid: two entries with the same id and both senders null are equal.
        return messageId == other.messageId
                && (senderUid == null ? other.senderUid == null : senderUid.equals(other.senderUid));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does, then mixes in the sender, so
        // equal objects get equal hashes; e.g. id 5 with a null sender gives 155.
        return (int) (messageId ^ (messageId >>> 32)) * 31 + (senderUid == null ? 0 : senderUid.hashCode());
    }
}
