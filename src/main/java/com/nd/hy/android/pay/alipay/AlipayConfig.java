package com.nd.hy.android.pay.alipay;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The merchant settings of Alipay payments: partner and seller ids, the URLs Alipay calls back,
 * and how orders are signed. They are read from the settings smartcan.arg.alipay_partner,
 * alipay_seller_id, notify_url and return_url (the app component's configuration), the keys from
 * alipay_md5_key / alipay_rsa_private_key; payments can be made once the callback URLs are known.
 */
public final class AlipayConfig {

    private static String partner = setting("alipay_partner", "");
    private static String sellerId = setting("alipay_seller_id", "");
    private static String notifyUrl = setting("notify_url", "http://svc06.example/alipay/notify");
    private static String returnUrl = setting("return_url", "http://svc06.example/alipay/return");
    private static String md5Key = setting("alipay_md5_key", "");
    private static String rsaPrivateKey = setting("alipay_rsa_private_key", null);

    private AlipayConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String setting(String key, String fallback) {
        String value = System.getProperty("smartcan.arg." + key);
        return value != null ? value : fallback;
    }

    public static boolean isInitialized() {
        return notifyUrl != null && notifyUrl.length() > 0 && returnUrl != null && returnUrl.length() > 0;
    }

    public static String getPartner() {
        return partner;
    }

    public static String getSellerId() {
        return sellerId;
    }

    public static String getNotifyUrl() {
        return notifyUrl;
    }

    public static String getReturnUrl() {
        return returnUrl;
    }

    /** RSA when a private key is configured, else MD5 with the MD5 key. */
    public static SignType getSignType() {
        return rsaPrivateKey != null && rsaPrivateKey.length() > 0 ? SignType.RSA : SignType.MD5;
    }

    public static String getMd5Key() {
        return md5Key;
    }

    public static String getRsaPrivateKey() {
        return rsaPrivateKey;
    }
}
