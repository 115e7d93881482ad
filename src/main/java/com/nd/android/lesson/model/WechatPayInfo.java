/*
 * Built by the app rather than read: it has setters only, and Jackson writes the three fields
 * under app_id, out_trade_no and spbill_create_ip.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The order a WeChat payment is asked for (POST /weixinpay/order).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WechatPayInfo implements Serializable {

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("out_trade_no")
    private String outTradeNo;

    /**
     * The setter stores any string as given; no format is checked.
     */
    @JsonProperty("spbill_create_ip")
    private String spbillCreateIp;

    public WechatPayInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Each setter overwrites the previous value, so the object can be refilled for a new order.
     */
    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }
}
