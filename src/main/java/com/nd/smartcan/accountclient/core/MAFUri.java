package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Where the account client sends organisation requests: "${UCBaseUrl}" unless a deployment (e.g. a
 * virtual organisation) sets another {@link UCUri}.
 */
public final class MAFUri {

    public interface UCUri {
        String getHttpConfigValueUcBaseUrl() throws ResourceException;
    }

    private static UCUri sUcUri;

    private MAFUri() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setUcUri(UCUri uri) {
        sUcUri = uri;
    }

    public static String getUcBaseUrl() throws ResourceException {
        UCUri u = sUcUri;
        return u == null ? "${UCBaseUrl}" : u.getHttpConfigValueUcBaseUrl();
    }
}
