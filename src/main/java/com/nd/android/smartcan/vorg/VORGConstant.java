package com.nd.android.smartcan.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;

/**
 * Addresses of the virtual-organization service per environment. They are placeholders until the
 * app binds the real base URL (VORGManager.setBaseUrl).
 */
public final class VORGConstant {

    private VORGConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUcVORGServerUrl(UCEnv env) {
        if (env == null) {
            return "http://uc-vorg.example/";
        }
        switch (env) {
            case Dev:
                return "http://uc-vorg-dev.example/";
            case PreProduct:
                return "http://uc-vorg-pre.example/";
            case AWS:
                return "http://uc-vorg-aws.example/";
            case PartyHome:
                return "http://uc-vorg-party.example/";
            case Product:
            default:
                return "http://uc-vorg.example/";
        }
    }
}
