/*
 * Extra info that holds a conversation's list of AtMeInfo entries.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

public interface IConversationExt_At extends IConversationExt {
    ArrayList<AtMeInfo> getAtMsgList();
}
