/*
 * Holds the list of messages in a group that mention me, each identified by message id and sender.
 * The list is stored under the key "AT", and the extra counts as valid only while the list is not
 * empty.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

/** The unread messages of a group that mention me. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_At extends AbstractConversationExt implements IConversationExt_At {
    /**
     * The list is written to and read from JSON under the name "at_list".
     */
    @JsonProperty("at_list")
    @Transient
    private ArrayList<AtMeInfo> atMsgList = new ArrayList<>();

    public ConversationExt_At() {
        // This key ties stored rows back to this class when they are restored.
        mKey = "AT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayList<AtMeInfo> getAtMsgList() {
        return atMsgList;
    }

    /**
     * The duplicate check relies on AtMeInfo.equals, so it only holds if equality covers the
     * message id and sender set here.
     */
    public void addAtMessage(SDPMessageImpl message) {
        AtMeInfo info = new AtMeInfo();
        info.setMessageId(message.getMsgId());
        info.setSenderUid(message.getSender());
        if (!atMsgList.contains(info)) {
            atMsgList.add(info);
        }
    }

    /**
     * This matches through AtMeInfo.equals in the same way, and does nothing when there is no
     * matching entry.
     */
    public void removeAtMsg(SDPMessageImpl message) {
        AtMeInfo info = new AtMeInfo();
        info.setMessageId(message.getMsgId());
        info.setSenderUid(message.getSender());
        atMsgList.remove(info);
    }

    @Override
    public boolean isValid() {
        return !atMsgList.isEmpty();
    }
}
