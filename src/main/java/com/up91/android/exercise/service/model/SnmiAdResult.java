/*
 * Models the top-level Snmi ad response: a status code and message, an ad code, a pvid, an ad
 * count and the list of SnmiAd entries. Each field is bound by @JsonProperty and has a plain
 * setter and getter.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Snmi 广告接口返回值
 */
public class SnmiAdResult implements Serializable {

    @JsonProperty("code")
    private int code;
    /**
     * The JSON key msg is read into the field message, so getMessage and setMessage stand for msg
     * in the JSON.
     */
    @JsonProperty("msg")
    private String message;
    @JsonProperty("adcode")
    private String adcode;
    @JsonProperty("pvid")
    private String pvid;
    /**
     * count is stored apart from ads, and nothing here compares it with ads.size(), so only the
     * list shows how many entries actually arrived.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("ads")
    private List<SnmiAd> ads;

    public SnmiAdResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAds(List<SnmiAd> ads) {
        this.ads = ads;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPvid() {
        return pvid;
    }

    public int getCount() {
        return count;
    }

    public List<SnmiAd> getAds() {
        return ads;
    }
}
