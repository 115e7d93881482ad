/*
 * Builds the login send packet for every auth scheme and leaves the two encoders and the framing
 * to subclasses. createSendPacket checks its input and gets the device JSON from
 * encodeAuthDataWithFlag and the credential payload from encodeAuthData. It then wraps both, with
 * the global transport config, into a packet of type 3. formatAuthJson and wrapPacket are helpers
 * that subclasses use for those steps.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;

import com.nd.sdp.core.base.packet.SDPSendPacket;
import com.nd.sdp.im.transportlayer.config.TransportConfig;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.manager.AuthParameters;
import com.nd.sdp.im.transportlayer.manager.TransportManager;
import com.nd.sdp.im.transportlayer.packet.send.SDPSendPacketImpl;
import com.nd.sdp.im.transportlayer.protocol.SdpPacket;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseAuthProvider implements AuthProvider {

    public BaseAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SDPSendPacket createSendPacket(String id, AuthParameters parameters) {
        SDPSendPacket retValue = null;

        // An empty id or null parameters throw an exception. Invalid parameters or an empty
        // encoding return null instead, so callers must handle both outcomes.
        if(TextUtils.isEmpty(id) || parameters == null){
            throw  new IllegalArgumentException("");
        }

        if(parameters.isValid()) {
            parameters.getPacketType();
            // This call runs before encodeAuthData, so state set by an encoder, such as a session
            // key, is set in the second call.
            String authWithFLag = encodeAuthDataWithFlag(parameters.getDeviceName(), parameters.getVersion(), parameters.getNetworkType());
            String rawAuthData = encodeAuthData(parameters.getAccessToken(), parameters.getMac(), parameters.getNonce());
            if(!TextUtils.isEmpty(authWithFLag) && !TextUtils.isEmpty(rawAuthData)){
                retValue = newSendPacket("" + id, 3, rawAuthData, authWithFLag, getTransportConfig() ,parameters);
            }
        }

        return retValue;
    }

    protected SDPSendPacket newSendPacket(String id, int packetType, String rawAuthData, String authWithFLag, TransportConfig config, AuthParameters parameters) {
        return new SDPSendPacketImpl(id, packetType, rawAuthData, authWithFLag, config, parameters);
    }

    protected TransportConfig getTransportConfig(){
            return TransportManager.INSTANCE.getConfig();
    }

    protected abstract String encodeAuthData(String access_token, String mac, String nonce);

    protected abstract String encodeAuthDataWithFlag(String access_token, String mac, String nonce);

    /**
     * Blank fields fall back to defaults. For example, empty name and version with encryptType 2
     * give {"device_name":"android","network_type":<WIFI desc>,"version":"1.0","encrypt":"2"}.
     * With encryptType 0 the encrypt field is left out.
     */
    protected String formatAuthJson(String deviceName, String version, String networkType, int encryptType){
        if(TextUtils.isEmpty(deviceName)){
            deviceName = "android";
        }

        if(TextUtils.isEmpty(version)){
            version = "1.0";
        }

        if(TextUtils.isEmpty(networkType)){
            networkType = IMNetwokType.WIFI.getDesc();
        }

        String format = "";
        if(encryptType == 0){
            format = String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\"}"
                    , deviceName, networkType, version);
        }else{
            format = String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\",\"encrypt\":\"%s\"}"
                    , deviceName, networkType, version, encryptType);
        }

        return format;
    }

    /**
     * Records length as passed rather than data.length, so a partly filled buffer keeps its true
     * size.
     */
    protected SdpPacket wrapPacket(byte type, byte[] data, int length) {
        SdpPacket packet = new SdpPacket();
        packet.setType(type);
        packet.setLength(length);
        packet.setData(data);

        return  packet;
    }
}
