package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/** The text typed but not sent, and when it was saved (message-time form: seconds in the high 32 bits). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Draft extends AbstractConversationExt implements IConversationExt_Draft {
    @JsonProperty("draft")
    @Transient
    private String draft = "";
    @JsonProperty("draft_time")
    @Transient
    private long draftTime;

    public ConversationExt_Draft() {
        mKey = "DRAFT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft == null ? "" : draft;
        // In the message-time form: seconds in the high 32 bits.
        this.draftTime = (System.currentTimeMillis() / 1000) << 32;
    }

    @Override
    public long getDraftTime() {
        return draftTime;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(draft);
    }
}
