/*
 * Sends credentials and payloads without encryption. Credentials become plain JSON and the device
 * JSON uses encrypt type 0. buildPacket frames the raw bytes, and parsePacket wraps incoming data
 * unchanged for every type.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.im.transportlayer.protocol.SdpPacket;
import com.nd.sdp.imapp.fix.Hack;

public class NoEncryptAuthProvider extends BaseAuthProvider {

    public static String TAG = "NoEncrytAuthProvider";

    public NoEncryptAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String encodeAuthData(String access_token, String mac, String nonce) {
        return formatPlainAuth(access_token, mac, nonce);
    }

    @Override
    public byte[] buildPacket(int type, byte[] rawAuthData) {
        PacketWriter writer = new PacketWriter();
        writer.write(type, rawAuthData);
        byte[] retData = writer.toByteArray();
        return retData;
    }

    @Override
    protected String encodeAuthDataWithFlag(String access_token, String mac, String nonce) {
        return formatAuthJson(access_token, mac, nonce, 0);
    }

    @Override
    public SdpPacket parsePacket(byte type, byte[] data, int length) {
        SdpPacket packet = super.wrapPacket(type, data, length);
        return packet;
    }

    /**
     * Uses full field names, unlike the short t, m, n and k keys of the RSA payload.
     */
    protected String formatPlainAuth(String access_token, String mac, String nonce) {
        String format = "{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}";
        String jsonString =String.format(format, access_token, mac, nonce);
        return jsonString;
    }
}
