/*
 * Request body for submitting race answers. It carries a race id, a list of RequestAnswer items
 * and a platform code under their @JsonProperty names, all set once in the constructor.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 答案的创建类
 */
public class RequestRaceAnswer implements Serializable {
    @JsonProperty("raceId")
    private int raceId;
    @JsonProperty("userAnswers")
    private List<RequestAnswer> userAnswers;
    @JsonProperty("platCode")
    private String platCode;

    /**
     * The argument order differs from RequestPaperAnswer: here the answer list comes before the
     * platform code.
     */
    public RequestRaceAnswer(int raceId, List<RequestAnswer> userAnswers, String platCode) {
        this.raceId = raceId;
        this.userAnswers = userAnswers;
        this.platCode = platCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRaceId() {
        return raceId;
    }

    public List<RequestAnswer> getUserAnswers() {
        return userAnswers;
    }

    public String getPlatCode() {
        return platCode;
    }
}
