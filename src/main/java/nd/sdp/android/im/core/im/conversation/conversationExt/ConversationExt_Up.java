/*
 * Stores the time at which a conversation was pinned to the top, as an extension with the key "UP"
 * that Jackson maps to the name time. A positive time marks the extension as valid, and the
 * default of zero marks it as unset. Like the receipt extension, it asks the conversation manager
 * to refresh its change list after an update, provided that manager holds the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Up extends AbstractConversationExt implements IConversationExt_Up {
    @JsonProperty("time")
    @NonNull
    @Transient
    private long upTime;

    public ConversationExt_Up() {
        mKey = "UP";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public long getUpTime() {
	    return upTime;
	}

    @Override
    public void setUpTime(long upTime) {
        // Any value is accepted; passing 0 or a negative time makes isValid return false.
        this.upTime = upTime;
    }

    @Override
    public boolean isValid() {
        return upTime > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ConversationExt_Up
        		&& isSaveConversationIdTo(obj)) {// 传入参数必须有id
            ConversationExt_Up check = (ConversationExt_Up) obj;

            // Two pins are equal only when their times match, after the conversation id check on
            // obj has passed.
            return this.upTime == check.upTime;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    protected void doAfterUpdate() {
        // No refresh happens when the conversation manager does not hold this conversation.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
        	IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Up:id=" + mConversationId + ",time=" + upTime;
    }
}
