/*
 * Link message type that exposes only the text to display for it.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ILinkMessage extends ISDPMessage {
    String getDisplayText();
}
