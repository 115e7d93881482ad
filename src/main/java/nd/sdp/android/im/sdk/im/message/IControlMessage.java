/*
 * Control message type that reports which ControlType it carries.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;

public interface IControlMessage extends ISDPMessage {
    ControlType getControlType();
}
