/*
 * Extra info that pairs a message id with a read time.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Receipt extends IConversationExt {
    long getMsgId();

    long getReadTime();
}
