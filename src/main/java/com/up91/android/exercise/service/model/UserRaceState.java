package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The user's state in a race (see RaceStatus), with the server time.
 */
public class UserRaceState implements Serializable {

    @JsonProperty("status")
    private int status;

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("time")
    private long time;

    @JsonProperty("questionIds")
    private List<Integer> questionIds;

    public UserRaceState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public UserRaceState getData() {
        return this;
    }
}
