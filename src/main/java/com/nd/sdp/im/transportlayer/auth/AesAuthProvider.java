/*
 * Encrypts login data and payloads with a per-login key. encodeAuthData makes a fresh session key
 * and sends it inside the RSA-encrypted credentials. buildPacket and decryptPacket then use that
 * same sessionKey with AesCipher, so encodeAuthData must run before either. Cipher failures are
 * printed and give null.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.core.base.log.SdpLogger;
import com.nd.sdp.im.transportlayer.Utils.AesCipher;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.im.transportlayer.protocol.SdpPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class AesAuthProvider extends RsaAuthProvider {

    public static String TAG = "AesAuthProvider";

    public AesAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String encodeAuthData(String access_token, String mac, String nonce) {
        // A UUID string has 36 characters grouped 8-4-4-4-12, so the first 32 keep four hyphens
        // and 28 hex digits. The key is set before the next call because that call embeds it under
        // "k".
        sessionKey = UUID.randomUUID().toString().substring(0,32);
        return rsaEncryptAuthData(access_token, mac, nonce);
    }

    @Override
    public byte[] buildPacket(int type, byte[] rawAuthData) {
        byte[] encryptData = null;
        try {
            encryptData = AesCipher.encrypt(rawAuthData, sessionKey);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        PacketWriter writer = new PacketWriter();
        writer.write(type, encryptData);
        byte[] retData = writer.toByteArray();

        return retData;
    }

    @Override
    protected String encodeAuthDataWithFlag(String access_token, String mac, String nonce) {
        // The base class passes device name, version and network type here, and 2 adds
        // "encrypt":"2" to the JSON.
        return formatAuthJson(access_token, mac, nonce, 2);
    }

    @Override
    protected SdpPacket decryptPacket(byte type, byte[] data, int length) {
        long iStartTime = System.currentTimeMillis();
        byte[] decryptData;

        try {
            decryptData = AesCipher.decrypt(data, 0, length, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        SdpPacket packet = new SdpPacket();
        packet.setType(type);
        // Length is taken from the decrypted array, because the length argument counted ciphertext
        // bytes.
        packet.setLength(decryptData.length);
        packet.setData(decryptData);



        long iEndTime = System.currentTimeMillis();
        SdpLogger.log(TAG, "Decrypt Cost:" + (iEndTime - iStartTime));

        return  packet;
    }
}
