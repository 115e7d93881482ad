/*
 * Base contract for conversation extra info: a validity check and a delete-with-conversation flag.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt {
    boolean isValid();

    boolean isNeedDeleteOnConversationRemoved();
}
