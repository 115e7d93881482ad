/*
 * Holds the end time of a time-limited conversation under the key "END_TIME", stored as JSON
 * "end_time".
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/** When a time-limited conversation ends (server time, milliseconds). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_EndTime extends AbstractConversationExt implements IConversationExt_EndTime {
    @JsonProperty("end_time")
    @Transient
    private long endTime;

    public ConversationExt_EndTime() {
        mKey = "END_TIME";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * A value of zero, which is the default, or any negative value means no end time is set.
     */
    @Override
    public boolean isValid() {
        return endTime > 0;
    }
}
