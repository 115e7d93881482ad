package com.nd.module_im.qrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reply of the channel server to GET /api/channels/&lt;id&gt;/apps: the name of the app that waits
 * for the scan login, or an error number with its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetApps {

    @JsonProperty("errno")
    private int errno;

    @JsonProperty("message")
    private String message;

    @JsonProperty("app_name")
    private String app_name;

    public ResultGetApps() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** True when the server answered with a non-zero error number. */
    public boolean isErrno() {
        return errno != 0;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
