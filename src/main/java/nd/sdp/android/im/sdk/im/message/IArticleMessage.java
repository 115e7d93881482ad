/*
 * Article message type that exposes only the text to display for it.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IArticleMessage extends ISDPMessage {
    String getDisplayText();
}
