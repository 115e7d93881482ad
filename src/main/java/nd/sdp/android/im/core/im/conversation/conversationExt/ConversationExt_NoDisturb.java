/*
 * Holds a conversation's do-not-disturb flag as an extension with the key "NO_DISTURB", read and
 * written by Jackson under the names modify_time, uri and no_disturb. The flag is kept as an int
 * where 1 means forbidden and 0 means allowed. setNoDisturb turns a boolean into that int and
 * stamps the modify time from the clock, while initData sets all three fields as given. Only an
 * extension whose flag is on counts as valid.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * 用户免打扰
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_NoDisturb extends AbstractConversationExt implements IConversationExt_NoDisturb {
    @JsonProperty("modify_time")
    @Transient
    private long modifyTime;
    @JsonProperty("uri")
    @Transient
    private String uri;
    @JsonProperty("no_disturb")
    @Transient
    private int noDisturb;// 0：允许接收; 1：禁止

    public ConversationExt_NoDisturb() {
        // The inherited key is set to the literal that marks this extension type.
        mKey = "NO_DISTURB";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        // Valid only when the flag is exactly 1, so 0 or any other stored number reads as not
        // valid.
        return noDisturb == 1;
    }

    @Override
    public boolean isNoDisturb() {
        return noDisturb == 1;
    }

    @Override
    public void setNoDisturb(boolean isForbidden) {
        noDisturb = isForbidden ? 1 : 0;
        // The time is restamped on every call, even when the flag keeps its old value.
        modifyTime = System.currentTimeMillis();
    }

    /**
     * Unlike setNoDisturb, the modify time comes from the caller and noDisturb is stored without
     * being mapped to 0 or 1.
     */
    public void initData(String URI, int noDisturb, long modifyTime) {
        this.uri = URI;
        this.noDisturb = noDisturb;
        this.modifyTime = modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object obj) {
        // The inherited conversation id check must pass first; after that only the flag is
        // compared, so uri and modifyTime never affect equality.
        if (obj != null && obj instanceof ConversationExt_NoDisturb
        		&& isSaveConversationIdTo(obj)) {// 传入参数必须有id
            ConversationExt_NoDisturb check = (ConversationExt_NoDisturb) obj;

            return this.noDisturb == check.noDisturb;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        // Returning false means this extension is not deleted when its conversation is removed.
        return false;
    }

    @Override
    public String toString() {
        return "ConversationExt_NoDisturb:id=" + mConversationId + ",value=" + noDisturb;
    }

}
