package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * Base of a conversation's extras (pin, draft, no-disturb, @me ...): each has a key and belongs to one
 * conversation; its own fields are stored as JSON.
 */
public abstract class AbstractConversationExt implements IConversationExt {
    @JsonIgnore
    protected String mKey;
    @JsonIgnore
    protected String mConversationId;

    public AbstractConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getKey() {
        return mKey;
    }

    @JsonIgnore
    public String getConversationId() {
        return mConversationId;
    }

    @JsonIgnore
    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    /** Both belong to the same, known conversation. */
    protected boolean isSaveConversationIdTo(Object obj) {
        return obj instanceof AbstractConversationExt && mConversationId != null
                && mConversationId.equals(((AbstractConversationExt) obj).mConversationId);
    }

    @Override
    public int hashCode() {
        return (mKey == null ? 0 : mKey.hashCode()) * 31 + (mConversationId == null ? 0 : mConversationId.hashCode());
    }

    /** Called after the extra has been stored. */
    protected void doAfterUpdate() {
    }

    @Override
    @JsonIgnore
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }
}
