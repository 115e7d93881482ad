/*
 * Builds a task id as the MD5 of both paths joined by "|", ignoring the direction flag; a null
 * path takes part as the text "null" through String.valueOf.
 */
package com.nd.smartcan.datatransfer.assist.keying;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * MD5 of "remote|local" (same paths, same task).
 */
public class DefaultKeyGenerator implements IKeyGenerator {

    public DefaultKeyGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String generate(String remotePath, String localPath, boolean isPost) {
        return MD5.getMD5(String.valueOf(remotePath) + "|" + String.valueOf(localPath));
    }
}
