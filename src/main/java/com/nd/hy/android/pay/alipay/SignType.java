/*
 * Names the two signing schemes and signs text under either, reading key material from
 * AlipayConfig. AlipayPayment calls sign on the configured constant and writes the constant's name
 * into the sign_type parameter.
 */
package com.nd.hy.android.pay.alipay;

import com.nd.hy.android.pay.alipay.codec.Base642;
import com.nd.hy.android.pay.alipay.codec.Md52;
import com.nd.sdp.imapp.fix.Hack;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名类型
 */
public enum SignType {
    MD5, RSA;

    SignType() {
        // 仅为引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 签名方法
     * @param encodeText 待签名内容
     * @return 签名结果
     */
    public String sign(String encodeText) {
        String signStr = null;
        // MD5 appends the configured MD5 key to the text and returns the lowercase hex digest of
        // the combined string.
        if (this == MD5) signStr = Md52.md5Hex(encodeText + AlipayConfig.getMd5Key());
        else if (this == RSA) {
            // base64编码的私钥
            String localPKCS8 = AlipayConfig.getRsaPrivateKey();
            try {
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base642.decode(localPKCS8));
                KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
                PrivateKey prikey = keyf.generatePrivate(priPKCS8);
                // RSA reads the key as Base64 PKCS#8, signs the UTF-8 bytes with SHA1withRSA and
                // Base64-encodes the signature.
                Signature signature = Signature.getInstance("SHA1WithRSA");
                signature.initSign(prikey);
                signature.update(encodeText.getBytes("UTF-8"));
                byte[] signed = signature.sign();
                signStr = Base642.encode(signed);
            } catch (Exception e) {
                // Any failure in decoding the key or signing is printed and swallowed, so the
                // method returns null.
                e.printStackTrace();
            }
        } else throw new IllegalStateException("Error SignType " + this + ", cannot sign.");
        return signStr;
    }

}
