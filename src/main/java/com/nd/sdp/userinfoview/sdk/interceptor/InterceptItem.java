/*
 * Holds one interception record: a component or service id, the language it was recorded under,
 * and the failure time in milliseconds. Jackson reads and writes it as JSON through its annotated
 * fields.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
final class InterceptItem {


    @JsonProperty("component")
    private String mComponent;
    @JsonProperty("language")
    private String mLanguage;
    @JsonProperty("last_fail_time")
    private long mLastFailTime;


    InterceptItem(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String getComponent() {
        return mComponent;
    }

    void setComponent(String component) {
        mComponent = component;
    }

    String getLanguage() {
        return mLanguage;
    }

    void setLanguage(String language) {
        mLanguage = language;
    }

    long getLastFailTime() {
        return mLastFailTime;
    }

    void setLastFailTime(long lastFailTime) {
        mLastFailTime = lastFailTime;
    }

    @Override
    public String toString() {
        return "InterceptItem{" +
                "mComponent='" + mComponent + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                ", mLastFailTime=" + mLastFailTime +
                '}';
    }
}
