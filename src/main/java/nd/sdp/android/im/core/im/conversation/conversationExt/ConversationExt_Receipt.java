/*
 * Tracks a conversation's read receipt as an extension with the key "RECEIPT": the id of the
 * newest message covered and its read time, mapped by Jackson to msgId and read_time. setMsgId
 * only moves the id forward, so an old or repeated id is rejected and reported by a false return.
 * The doAfterUpdate hook, overridden from the base class, asks the conversation manager to refresh
 * its change list, but only when that manager holds the conversation.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Receipt extends AbstractConversationExt implements IConversationExt_Receipt {
    @JsonProperty("msgId")
    @NonNull
    @Transient
    private long msgId;
    @JsonProperty("read_time")
    @NonNull
    @Transient
    private long readTime;

    public ConversationExt_Receipt() {
        mKey = "RECEIPT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid() {
        // A receipt keeps the default msgId of 0 and stays invalid until setMsgId stores a
        // positive id.
        return msgId > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ConversationExt_Receipt
        		&& isSaveConversationIdTo(obj)) {// 传入参数必须有id
            ConversationExt_Receipt check = (ConversationExt_Receipt) obj;

            // Only msgId is compared; readTime has no part in equality.
            return this.msgId == check.msgId;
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
        // The refresh is skipped when the manager has no conversation for mConversationId.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
        	IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public String toString() {
        return "ConversationExt_Receipt:id=" + mConversationId + ",msgId=" + msgId + ",readTime="+ readTime;
    }

    /**
     * 设置最新状态信息
     * @param msgId 消息Id，必须大于已知Id才会成功
     * @return 消息是否被更新
     */
    public boolean setMsgId(@NonNull long msgId) {
    	// The check is strictly greater: with 100 stored, setMsgId(100) or setMsgId(99) returns
    	// false and keeps 100, while setMsgId(101) stores 101 and returns true.
    	if(msgId > this.msgId) {
    		this.msgId = msgId;
    		return true;
    	}
    	else {
    		return false;
    	}
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

	@Override
	public long getReadTime() {
		return readTime;
	}

	public void setReadTime( @NonNull long readTime) {
		// This setter has no guard like setMsgId's, so any time, even an earlier one, overwrites
		// the stored value.
		this.readTime = readTime;
	}

}
