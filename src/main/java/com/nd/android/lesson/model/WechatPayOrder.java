/*
 * Holds the six fields of a signed WeChat prepay order as Jackson reads them from the server's
 * JSON. Each field is bound to the lowercase JSON key in its annotation, and unknown keys are
 * skipped. Only getters are offered, so the values stay as parsed.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The WeChat prepay order the server signed, to hand to the WeChat client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WechatPayOrder implements Serializable {

    @JsonProperty("appid")
    private String appId;

    @JsonProperty("partnerid")
    private String partnerId;

    @JsonProperty("prepayid")
    private String prepayId;

    @JsonProperty("noncestr")
    private String nonceStr;

    /**
     * Kept as text; no conversion to a time value happens here.
     */
    @JsonProperty("timestamp")
    private String timestamp;

    @JsonProperty("sign")
    private String sign;

    public WechatPayOrder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
