/*
 * Static entry point that hands a file to the content.base Md5 helper and returns its result
 * unchanged; no instances can be made.
 */
package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

/**
 * MD5 of a file (see content.base.utils.Md5).
 */
public final class Md5 {

    private Md5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFileMD5(File file) {
        return com.nd.smartcan.content.base.utils.Md5.getFileMD5(file);
    }
}
