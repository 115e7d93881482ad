/*
 * Smiley message type that exposes only a summary string.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ISmileyMessage extends ISDPMessage {
    String getSummary();
}
