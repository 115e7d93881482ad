/*
 * Carries the application's configuration as a Serializable bean that Jackson fills from JSON,
 * each field bound by @JsonProperty to a key spelled exactly like the field. Endpoints come in
 * parallel sets per environment: general API addresses for publish, release and test, lesson API
 * addresses for those three plus dev, and notify, return and base addresses for release and test
 * only. Nothing here chooses among them; callers read the getter for the environment they target.
 * toString lists every field, including the packages map, for logging.
 */
package com.hy.up91.android.edu.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * 应用配置参数
 */
public class ConfigInfo implements Serializable {

    /** 应用ID */
    @JsonProperty("appId")
    private int appId;
    /** 应用标识 */
    @JsonProperty("appClient")
    private String appClient;
    /** 平台标识 */
    @JsonProperty("platCode")
    private String platCode;
    /** Scope */
    @JsonProperty("scope")
    private String scope;
    /** Solution */
    @JsonProperty("solution")
    private String solution;
    /** API版本 */
    @JsonProperty("apiVersion")
    private String apiVersion;
    /** 课程API版本 */
    @JsonProperty("lessonApiVersion")
    private String lessonApiVersion;
    /** API发布环境 */
    @JsonProperty("apiURLPublish")
    private String apiURLPublish;
    /** API release环境 */
    @JsonProperty("apiURLRelease")
    private String apiURLRelease;
    /** API测试环境 */
    @JsonProperty("apiURLTest")
    private String apiURLTest;
    /** 课程发布环境 */
    @JsonProperty("lessonApiURLPublish")
    private String lessonApiURLPublish;
    /** 课程release环境 */
    @JsonProperty("lessonApiURLRelease")
    private String lessonApiURLRelease;
    /** 课程测试环境 */
    @JsonProperty("lessonApiURLTest")
    private String lessonApiURLTest;
    /** 课程开发环境 */
    @JsonProperty("lessonApiURLDev")
    private String lessonApiURLDev;
    /** 通知地址（release） */
    @JsonProperty("notifyUrlRelease")
    private String notifyUrlRelease;
    /** 通知地址（测试） */
    @JsonProperty("notifyUrlTest")
    private String notifyUrlTest;
    /** 返回地址（release） */
    @JsonProperty("returnUrlRelease")
    private String returnUrlRelease;
    /** 返回地址（测试） */
    @JsonProperty("returnUrlTest")
    private String returnUrlTest;
    /** 基础地址（release） */
    @JsonProperty("baseUrlRelease")
    private String baseUrlRelease;
    /** 基础地址（测试） */
    @JsonProperty("baseUrlTest")
    private String baseUrlTest;
    /** 站点Id */
    @JsonProperty("siteId")
    private String siteId;
    /** xnSDK初始化参数 */
    @JsonProperty("xnSDKKey")
    private String xnSDKKey;
    /**
     * Bound to the JSON key "settingId"; kept as a string and not interpreted anywhere in this
     * class.
     */
    @JsonProperty("settingId")
    private String settingId;
    /**
     * Bound to the JSON key "groupName"; like settingId it is only stored and returned.
     */
    @JsonProperty("groupName")
    private String groupName;
    /** 业务对应包 */
    @JsonProperty("packages")
    private Map<String, Object> packages;

    public ConfigInfo() {
        // Boolean.FALSE unboxes to false, so this block never runs; the constructor leaves every
        // field at its default, null for the strings and the map and 0 for appId.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pairs with apiVersion: that one is the version string for the general API and this one for
     * the lesson API, each returned exactly as read from JSON.
     */
    public String getLessonApiVersion() {
        return lessonApiVersion;
    }

    public void setLessonApiVersion(String lessonApiVersion) {
        this.lessonApiVersion = lessonApiVersion;
    }

    public String getLessonApiURLTest() {
        return lessonApiURLTest;
    }

    public void setLessonApiURLTest(String lessonApiURLTest) {
        this.lessonApiURLTest = lessonApiURLTest;
    }

    /**
     * appId is a primitive int, so a JSON document without "appId" leaves it at 0 rather than
     * null, and a caller cannot tell a missing id from an id of 0.
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * First of the three general API addresses; getApiURLRelease and getApiURLTest return the
     * other two, and no method here falls back from one to another when a value is null.
     */
    public String getApiURLPublish() {
        return apiURLPublish;
    }

    public void setApiURLPublish(String apiURLPublish) {
        this.apiURLPublish = apiURLPublish;
    }

    public String getApiURLRelease() {
        return apiURLRelease;
    }

    public void setApiURLRelease(String apiURLRelease) {
        this.apiURLRelease = apiURLRelease;
    }

    public String getApiURLTest() {
        return apiURLTest;
    }

    public void setApiURLTest(String apiURLTest) {
        this.apiURLTest = apiURLTest;
    }

    /**
     * The lesson API has four addresses, publish, release, test and dev, one more than the general
     * API, which has no dev entry.
     */
    public String getLessonApiURLPublish() {
        return lessonApiURLPublish;
    }

    public void setLessonApiURLPublish(String lessonApiURLPublish) {
        this.lessonApiURLPublish = lessonApiURLPublish;
    }

    public String getLessonApiURLRelease() {
        return lessonApiURLRelease;
    }

    public void setLessonApiURLRelease(String lessonApiURLRelease) {
        this.lessonApiURLRelease = lessonApiURLRelease;
    }

    public String getLessonApiURLDev() {
        return lessonApiURLDev;
    }

    public void setLessonApiURLDev(String lessonApiURLDev) {
        this.lessonApiURLDev = lessonApiURLDev;
    }

    /**
     * Notify addresses exist only for release and test; this class has no publish or dev variant
     * of them.
     */
    public String getNotifyUrlRelease() {
        return notifyUrlRelease;
    }

    public void setNotifyUrlRelease(String notifyUrlRelease) {
        this.notifyUrlRelease = notifyUrlRelease;
    }

    public String getNotifyUrlTest() {
        return notifyUrlTest;
    }

    public void setNotifyUrlTest(String notifyUrlTest) {
        this.notifyUrlTest = notifyUrlTest;
    }

    /**
     * Return and base addresses follow the same release and test pairing as the notify addresses.
     */
    public String getReturnUrlRelease() {
        return returnUrlRelease;
    }

    public void setReturnUrlRelease(String returnUrlRelease) {
        this.returnUrlRelease = returnUrlRelease;
    }

    public String getReturnUrlTest() {
        return returnUrlTest;
    }

    public void setReturnUrlTest(String returnUrlTest) {
        this.returnUrlTest = returnUrlTest;
    }

    public String getBaseUrlRelease() {
        return baseUrlRelease;
    }

    public void setBaseUrlRelease(String baseUrlRelease) {
        this.baseUrlRelease = baseUrlRelease;
    }

    public String getBaseUrlTest() {
        return baseUrlTest;
    }

    public void setBaseUrlTest(String baseUrlTest) {
        this.baseUrlTest = baseUrlTest;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Holds the string read from "xnSDKKey" unchanged; the class does not check or transform it.
     */
    public String getXnSDKKey() {
        return xnSDKKey;
    }

    public void setXnSDKKey(String xnSDKKey) {
        this.xnSDKKey = xnSDKKey;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it are seen by every
     * holder of this ConfigInfo; values are whatever Jackson built for untyped JSON, such as
     * nested maps, lists, strings or numbers.
     */
    public Map<String, Object> getPackages() {
        return packages;
    }

    /**
     * Keeps the caller's map reference as given; a null argument leaves packages null, and
     * toString then prints packages=null.
     */
    public void setPackages(Map<String, Object> packages) {
        this.packages = packages;
    }

    @Override
    public String toString() {
        // Builds one line with each field as name=value, string values wrapped in single quotes,
        // so a null string shows as 'null'. lessonApiVersion is printed under the label
        // updateApiVersion, so look for that label when reading logged output.
        return "ConfigInfo{" +
                "appId=" + appId +
                ", appClient='" + appClient + '\'' +
                ", platCode='" + platCode + '\'' +
                ", scope='" + scope + '\'' +
                ", solution='" + solution + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", updateApiVersion='" + lessonApiVersion + '\'' +
                ", apiURLPublish='" + apiURLPublish + '\'' +
                ", apiURLRelease='" + apiURLRelease + '\'' +
                ", apiURLTest='" + apiURLTest + '\'' +
                ", lessonApiURLPublish='" + lessonApiURLPublish + '\'' +
                ", lessonApiURLRelease='" + lessonApiURLRelease + '\'' +
                ", lessonApiURLTest='" + lessonApiURLTest + '\'' +
                ", lessonApiURLDev='" + lessonApiURLDev + '\'' +
                ", notifyUrlRelease='" + notifyUrlRelease + '\'' +
                ", notifyUrlTest='" + notifyUrlTest + '\'' +
                ", returnUrlRelease='" + returnUrlRelease + '\'' +
                ", returnUrlTest='" + returnUrlTest + '\'' +
                ", baseUrlRelease='" + baseUrlRelease + '\'' +
                ", baseUrlTest='" + baseUrlTest + '\'' +
                ", siteId='" + siteId + '\'' +
                ", xnSDKKey='" + xnSDKKey + '\'' +
                ", settingId='" + settingId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", packages=" + packages +
                '}';
    }

}
