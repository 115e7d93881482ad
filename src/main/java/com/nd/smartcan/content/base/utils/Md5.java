package com.nd.smartcan.content.base.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import java.io.File;
import java.io.IOException;

/**
 * Lower-case hex MD5 of a file's content (null when it cannot be read).
 */
public final class Md5 {

    private Md5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return MD5.getFileMD5(file);
        } catch (IOException e) {
            // the file could not be read: no digest, as for a missing file
            return null;
        }
    }
}
