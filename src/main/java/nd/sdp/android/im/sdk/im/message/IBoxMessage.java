/*
 * Marker type for box messages that adds nothing to ISDPMessage.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends ISDPMessage {
}
