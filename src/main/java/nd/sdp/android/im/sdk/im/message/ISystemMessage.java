/*
 * Marker type for system messages that adds nothing to ISDPMessage.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ISystemMessage extends ISDPMessage {
}
