/*
 * Jackson model of a service's error reply, filled by ClientResource when a request fails and read
 * by ResourceException.getMessage. ignoreUnknown lets replies with extra keys still parse, so the
 * info is not dropped.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The error body a service sends with a failed request: {"code":"…","message":"…",…}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraErrorInfo {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("detail")
    private String detail;
    @JsonProperty("request_id")
    private String requestId;
    @JsonProperty("host_id")
    private String hostId;
    @JsonProperty("server_time")
    private String serverTime;

    public ExtraErrorInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExtraErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getDetail() { return detail; }

    public void setDetail(String detail) { this.detail = detail; }

    public String getRequestId() { return requestId; }

    public String getHostId() { return hostId; }

    public String getServerTime() { return serverTime; }

    @Override
    public String toString() {
        // Only code and message are printed, which keeps log lines short.
        return "ExtraErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
