package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of the log upload session request (maflog/cssession): the device that uploads.
 */
public class SessionRequest {

    public String model;
    public String deviceId;
    public String networkType;
    public String appVersion;
    public String platform;
    public String msgId;

    public SessionRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
