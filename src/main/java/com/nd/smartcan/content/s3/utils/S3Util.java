package com.nd.smartcan.content.s3.utils;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Storage-platform helpers.
 */
public final class S3Util {

    private S3Util() {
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
        } catch (Exception ignored) {
        }
        return ips;
    }
}
