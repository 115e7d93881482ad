package com.elnerel.nd.social.settingui;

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
}
