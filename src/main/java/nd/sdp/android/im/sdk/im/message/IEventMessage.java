/*
 * Marker type for event messages that adds nothing to ISDPMessage.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IEventMessage extends ISDPMessage {
}
