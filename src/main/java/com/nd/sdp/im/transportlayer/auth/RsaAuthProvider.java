/*
 * Adds RSA-protected credentials and type-based decryption on top of the base provider.
 * rsaEncryptAuthData puts the token, mac, nonce and the subclass's sessionKey into compact JSON.
 * It then encrypts that JSON with a fixed public key and Base64-encodes the result. parsePacket
 * keeps types 3 and 4 as received and hands every other type to the subclass's decryptPacket.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.im.transportlayer.Utils.RsaCipher;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.SdpPacket;
import com.nd.sdp.imapp.fix.Hack;

public abstract class RsaAuthProvider extends BaseAuthProvider {

    /**
     * Written by subclasses before the auth data is encrypted, and sent as "k" together with the
     * credentials.
     */
    protected String sessionKey = "";

    public RsaAuthProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SdpPacket parsePacket(byte packetType, byte[] rawData, int length) {
        SdpPacket retPacket;
        // Types 3 and 4 are passed through unchanged, all others are decrypted
        if (packetType != 4 && packetType != 3) {
            // AesAuthProvider returns null when decryption fails, and that null passes straight
            // through to the caller.
            retPacket = decryptPacket(packetType, rawData, length);
        } else {
            retPacket = wrapPacket(packetType, rawData, length);
        }

        return retPacket;
    }

    protected abstract SdpPacket decryptPacket(byte type, byte[] data, int length);

    protected String rsaEncryptAuthData(String access_token, String mac, String nonce) {
        String encryptData = null;
        String rawData = buildRawAuthJson(access_token, mac, nonce);
        // Returns null when the JSON is empty or encryption throws, which in turn makes
        // createSendPacket return null.
        if(!TextUtils.isEmpty(rawData)){
            TransportLogUtils.E( "auth_data Len:" + rawData.length());
            byte[] bytes = rawData.getBytes();

            try {
                RsaCipher cipher = new RsaCipher();
                cipher.setPublicKey("17747319073748278038228452776156764363734405802427283158450573490381164392095072292686441658505339313274212766977200892727857365665431073858677128780520887340157521766800307347604204862343147718633963499564113692000983117269707756741013615930374523821030668638064506847852678872936092649693541802378463178463052716465047199897105475057867238387940961731176146598737910052566900096724769300346538332505574682849325446845118174060845370494824015611086931689854501147583335190409273182966551407619159787993573565877634241223168401989802519086250157381596132275507046112561488202772850560228387667341323845773954734054483", "65537");
                // NO_WRAP keeps the Base64 text on one line, with no newline characters inside the
                // string value.
                encryptData = Base64.encodeToString(cipher.encrypt(bytes), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return encryptData;
    }

    protected String buildRawAuthJson(String access_token, String mac, String nonce) {
        String format = "{\"t\":\"%s\",\"m\":\"%s\",\"n\":\"%s\",\"k\":\"%s\"}";
        return String.format(format, access_token, mac, nonce, sessionKey);
    }
}
