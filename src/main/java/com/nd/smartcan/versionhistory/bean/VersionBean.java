/*
 * Jackson data holder for one entry of the version-history answer. Each field is filled from the
 * JSON key named in its @JsonProperty, and unknown keys are ignored rather than causing a failure.
 * A missing key leaves the Java default: null for text and 0 for the numbers.
 */
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One released version of the app: name, release time (ms) and change description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {

    @JsonProperty("version_name")
    private String versionName;
    @JsonProperty("version_code")
    private int versionCode;
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("describe")
    private String describe;

    public VersionBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public long getCreateTime() { return createTime; }

    public String getDescribe() { return describe; }
}
