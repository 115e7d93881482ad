/*
 * Marker extra-info type that adds no methods to IConversationExt.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Listener extends IConversationExt {
}
