package com.nd.android.smartcan.network;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Process-wide options of the network client.
 */
public class NetworkOptions {

    public NetworkOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Rewrites a URL before it is requested (e.g. to a resolved address); null blocks it. */
    public interface UrlConverter {
        String convertUrl(String url);
    }

    private static UrlConverter sUrlConverter;

    public static UrlConverter getUrlConverter() {
        return sUrlConverter;
    }
}
