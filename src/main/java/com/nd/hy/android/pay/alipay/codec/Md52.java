package com.nd.hy.android.pay.alipay.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 utils
 */
public class Md52 {
    /**
     * md5 hex
     * @param text 待计算摘要的文本
     * @return 摘要的十六进制字符串
     */
    public static String md5Hex(String text) {
        return md5Hex(text.getBytes());
    }

    /**
     * get md5 code
     */
    public static String md5Hex(byte[] data) {
        String str = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            str = bytesToHex(md5.digest(), "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * byte array to hex
     * @param bytes 字节数组
     * @param split split
     * @return string
     */
    private static String bytesToHex(byte[] bytes, String split) {
        StringBuilder sBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            String sTemp = Integer.toHexString(0xFF & aByte);
            if (sTemp.length() == 1) sBuilder.append('0');
            sBuilder.append(sTemp).append(split);
        }
        return sBuilder.toString();
    }

}
