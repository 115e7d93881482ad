/*
 * One info item from a JSON response, made of an id, an error code and a nested SMFilter with its
 * display settings. The error code defaults to a sentinel, so a missing key can be told apart from
 * an explicit success value.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMInfo {

    /**
     * Integer.MIN_VALUE is the default for mErrorCode. If the JSON has no error_code, the value
     * stays MIN_VALUE rather than becoming 0, which would look like EC_SUCCESS.
     */
    public static final int EMPTY_ERROR_CODE = Integer.MIN_VALUE;

    public static final int EC_SUCCESS = 0;
    public static final int EC_UNAUTHORIZED = -1;
    public static final int EC_SINGLE_FIELD_FAILED = 1;

    @JsonProperty("id")
    private String mId;

    @JsonProperty("error_code")
    private int mErrorCode = EMPTY_ERROR_CODE;

    /**
     * Parsed as a nested SMFilter object, and null when the key is absent.
     */
    @JsonProperty("filter")
    private SMFilter mFilter;

    public SMInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    void setId(String id) {
        mId = id;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public SMFilter getFilter() {
        return mFilter;
    }

    void setFilter(SMFilter filter) {
        mFilter = filter;
    }
}
