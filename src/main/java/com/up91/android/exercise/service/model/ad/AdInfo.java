/*
 * Maps one ad entry of the incoming JSON onto fields through Jackson. Each field is bound to a
 * short key by @JsonProperty, so the Java names can change but the keys must stay as they are.
 * AdRequest holds a list of these under "ad", and the nested AdEs under "es" is read as its own
 * object. Keys missing from the JSON leave Java defaults: null for the strings, lists and AdEs,
 * and 0 for adAction and adType.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AdInfo implements Serializable {

    /**
     * Filled from key "api" and left null when the key is absent, so callers must check it before
     * iterating.
     */
    @JsonProperty("api")
    private List<String> adUrlList;

    /**
     * Kept as the raw string from "as"; nothing here parses it into numbers.
     */
    @JsonProperty("as")
    private String adSize;

    @JsonProperty("ec")
    private List<String> adEc;

    /**
     * 曝光监测地址
     */
    @JsonProperty("es")
    private AdEs adEs;

    /**
     * 广告行为
     */
    @JsonProperty("act")
    private int adAction;

    /**
     * Bound to "adi" and stored as sent, with no check or conversion.
     */
    @JsonProperty("adi")
    private String adAdi;
    /**
     * 广告链接
     */
    @JsonProperty("al")
    private String adLinkUrl;

    /**
     * 广告副标题
     */
    @JsonProperty("ast")
    private String adSubtitle;
    /**
     * 广告标题
     */
    @JsonProperty("ati")
    private String adTitle;

    /**
     * 广告类型
     */
    @JsonProperty("at")
    private int adType;

    @JsonProperty("aic")
    private String adAic;

    @JsonProperty("dpn")
    private String adDpn;

    @JsonProperty("xs")
    private String adXs;

    /**
     * The branch never runs, because Boolean.FALSE unboxes to false; it only adds a reference to
     * Hack.
     */
    public AdInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAdAic() {
        return adAic;
    }

    public void setAdAic(String adAic) {
        this.adAic = adAic;
    }

    public List<String> getAdUrlList() {
        return adUrlList;
    }

    public void setAdUrlList(List<String> adUrlList) {
        this.adUrlList = adUrlList;
    }

    public AdEs getAdEs() {
        return adEs;
    }

    public void setAdEs(AdEs adEs) {
        this.adEs = adEs;
    }

    public List<String> getAdEc() {
        return adEc;
    }

    public void setAdEc(List<String> adEc) {
        this.adEc = adEc;
    }

    public int getAdAction() {
        return adAction;
    }

    public void setAdAction(int adAction) {
        this.adAction = adAction;
    }

    public String getAdAdi() {
        return adAdi;
    }

    public void setAdAdi(String adAdi) {
        this.adAdi = adAdi;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdSubtitle() {
        return adSubtitle;
    }

    public void setAdSubtitle(String adSubtitle) {
        this.adSubtitle = adSubtitle;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDpn() {
        return adDpn;
    }

    public void setAdDpn(String adDpn) {
        this.adDpn = adDpn;
    }

    public String getAdXs() {
        return adXs;
    }

    public void setAdXs(String adXs) {
        this.adXs = adXs;
    }
}
