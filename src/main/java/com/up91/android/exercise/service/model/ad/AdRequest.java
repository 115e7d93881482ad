/*
 * Top-level model of an ad response that Jackson builds from JSON: a result code "res", a message
 * "mg", a count "co" and the list "ad" of AdInfo entries. adCount is stored as sent and is never
 * compared with the size of adInfoList, so the two can differ. When "ad" is absent, the list is
 * null.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AdRequest implements Serializable {

    /**
     * 请求结果
     */
    @JsonProperty("res")
    private int resResult;

    /**
     * 错误信息
     */
    @JsonProperty("mg")
    private String errorMsg;

    /**
     * 返回广告个数
     */
    @JsonProperty("co")
    private int adCount;

    /**
     * 广告详细信息
     */
    @JsonProperty("ad")
    private List<AdInfo> adInfoList;

    /**
     * Always-false branch whose only effect is a reference to Hack.
     */
    public AdRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResResult() {
        return resResult;
    }

    public void setResResult(int resResult) {
        this.resResult = resResult;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

}
