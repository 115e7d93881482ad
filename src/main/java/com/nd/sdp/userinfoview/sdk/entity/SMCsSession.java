/*
 * Holds a session string together with its uid and a path that tells sessions apart, bound from
 * JSON by Jackson. Getters and setters are not auto-detected, so only the annotated fields map to
 * JSON keys, and unknown keys are ignored. The setters are package-private, so code outside this
 * package can only read the values.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMCsSession {

    @JsonProperty("uid")
    private long mUid;

    @JsonProperty("session")
    private String mSession;

    /**
     * 会话区分
     */
    @JsonProperty("path")
    private String mPath;

    public SMCsSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return mUid;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    public String getSession() {
        return mSession;
    }

    void setSession(String session) {
        mSession = session;
    }

    public String getPath() {
        return mPath;
    }

    void setPath(String path) {
        mPath = path;
    }
}
