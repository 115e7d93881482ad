/*
 * Extra info that gives a conversation's draft text and its draft time.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Draft extends IConversationExt {
    String getDraft();

    long getDraftTime();
}
