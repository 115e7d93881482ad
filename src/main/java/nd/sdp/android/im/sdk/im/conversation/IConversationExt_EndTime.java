/*
 * Extra info that exposes a single end time for a conversation.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_EndTime extends IConversationExt {
    long getEndTime();
}
