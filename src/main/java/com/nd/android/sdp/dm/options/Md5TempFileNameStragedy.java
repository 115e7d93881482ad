package com.nd.android.sdp.dm.options;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The temporary file is named by the MD5 of the task's key (its URL).
 */
public class Md5TempFileNameStragedy implements ITempFileNameStragedy {

    @Override
    public String getTempFileName(String fileNameKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(fileNameKey.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(fileNameKey.hashCode());
        }
    }
}
