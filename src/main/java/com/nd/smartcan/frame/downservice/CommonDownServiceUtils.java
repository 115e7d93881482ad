package com.nd.smartcan.frame.downservice;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * Helpers of the common download service.
 */
public final class CommonDownServiceUtils {

    private CommonDownServiceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The id of a download (also the action of its progress broadcasts). */
    public static String generateTaskId(String url, String localFilePath) {
        return "common_down_" + MD5.getMD5(url + "|" + localFilePath);
    }
}
