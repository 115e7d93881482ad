/*
 * Request body for submitting brushing answers. It bundles a serial id, a platform code and a list
 * of BrushAnswer items, each written under the JSON name in its @JsonProperty annotation.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 刷题的答案
 *
 */
public class RequestBrushAnswer implements Serializable {
    @JsonProperty("serialId")
    private String serialId;
    @JsonProperty("platCode")
    private String platCode;
    @JsonProperty("userAnswers")
    private List<BrushAnswer> userAnswers;

    /**
     * The first argument becomes serialId. The list is stored as given, and no argument is checked
     * for null.
     */
    public RequestBrushAnswer(String mSerialId, String platCode, List<BrushAnswer> userAnswers) {
        this.serialId = mSerialId;
        this.platCode = platCode;
        this.userAnswers = userAnswers;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSerialId() {
        return serialId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public List<BrushAnswer> getUserAnswers() {
        return userAnswers;
    }
}
