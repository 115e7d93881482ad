/*
 * Provides RSA password encryption and Base64 helpers for bitmaps. encryptPassword appends a
 * timestamp to the password and encrypts it with a fixed public key, returning Base64 text. The
 * timestamp comes from the server time through HyAuthModule, or from the local clock if that
 * fails. The bitmap helpers convert between Base64 strings and images, compressing to JPEG on the
 * encoding side.
 */
package com.nd.hy.android.auth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.ServerTimeEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

/**
 * 加密工具类-RSA
 */
public enum EncryptUtil {
    /**
     * 单例
     */
    INSTANCE;

    EncryptUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取加密的字符串
     *
     * @param password 密码
     * @return 加密后的字符串
     */
    public static String encryptPassword(final String password) {
        // Stays null if any step in the outer try throws, so callers get null rather than an
        // exception.
        String encString = null;
        try {
            BigInteger publicExponent = new BigInteger("10001", 16);
            String keyStr = "bb8bfc5d796b195a307b86e9490105b8ed4b4722b53e75335e5f9319e6052e02fd8196f354e72e776128ef33c4c3be2825904e9cec1d8b99d718b3a683f2c0a5";
            BigInteger modulus = new BigInteger(keyStr, 16);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = factory.generatePublic(spec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            BaseResultEntry<ServerTimeEntry> serverTime = null;
            // A failed server-time call is only printed; serverTime stays null and the local clock
            // is used instead.
            try {
                serverTime = HyAuthModule.INSTANCE.getServerTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Date date = new Date();
            // The plaintext is password:ts, where ts is the server timestamp digits or, if any
            // part of the response is null, local epoch milliseconds.
            String ts = serverTime != null && serverTime.getData() != null && serverTime.getData().getTime() != null
                    ? convertData(serverTime.getData().getTime())
                    : String.valueOf(date.getTime());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            encString = Base64(cipher.doFinal((password + ":" + ts).getBytes("utf-8")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encString;
    }

    /**
     * @param str 服务器返回的时间
     * @return 括号中的时间戳，去掉时区部分
     */
    private static String convertData(final String str) {
        // Example: abc(12345+0800) gives 12345 once the + part is cut. With no '(' the cut starts
        // at index 0; with no ')' substring throws, and encryptPassword catches that and returns
        // null.
        String substring = str.substring(str.indexOf('(') + 1, str.indexOf(')'));
        if (substring.contains("+")) {
            substring = substring.substring(0, substring.indexOf("+"));
        }
        return substring;
    }

    public static String Base64(final byte[] b) {
        // Base64.DEFAULT wraps long output with \n, which is the system line separator on Android,
        // so removing it yields a single line.
        return Base64.encodeToString(b, Base64.DEFAULT).replace(System.getProperty("line.separator"), "");
    }

    /**
     * Instance method, reached through INSTANCE; returns null when the text is not valid Base64 or
     * BitmapFactory cannot decode the bytes.
     */
    public Bitmap decodeBase64ToBitmap(final String base64String) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将图片以 JPEG 格式压缩后进行 Base64 编码，并回收该图片
     *
     * @param bitmap   要压缩的图片
     * @param compress 压缩质量
     * @return Base64 编码后的字符串
     */
    public static String encryptBitmapToString(final Bitmap bitmap, final int compress) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compress, baos);

        //Base64编码
        String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // After recycle the bitmap's pixels are released, so callers must not reuse the bitmap
        // they passed in; unlike Base64, this output keeps DEFAULT's line breaks.
        bitmap.recycle();
        return base64;
    }

}
