package com.nd.smartcan.content.s3.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Storage-platform helpers.
 */
public final class S3Util {

    private S3Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The addresses of a host (to retry a request on each); empty when it cannot be resolved. */
    public static ArrayList<String> getDomainIps(String host) {
        ArrayList<String> ips = new ArrayList<>();
        if (host == null || host.length() == 0) {
            return ips;
        }
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                ips.add(a.getHostAddress());
            }
        } catch (Exception e) {
            Logger.w(S3Util.class, "cannot resolve " + host + ": " + e.getMessage());
        }
        return ips;
    }
}
