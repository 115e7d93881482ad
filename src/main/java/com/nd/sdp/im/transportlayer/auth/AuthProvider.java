/*
 * Contract for one auth scheme: build the login send packet, frame outgoing bytes and parse
 * incoming ones.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.core.base.packet.SDPSendPacket;
import com.nd.sdp.im.transportlayer.manager.AuthParameters;
import com.nd.sdp.im.transportlayer.protocol.SdpPacket;

public interface AuthProvider {
    SDPSendPacket createSendPacket(String id, AuthParameters parameters);

    byte[] buildPacket(int type, byte[] rawAuthData);

    SdpPacket parsePacket(byte type, byte[] rawData, int length);
}
