/*
 * Text message type that exposes only its plain text.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ITextMessage extends ISDPMessage {
    String getText();
}
