/*
 * Holds the parsed reply from the race join and commit calls, which Jackson reads from the keys
 * result, status, time and questionIds. getData returns the object itself.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to joining or committing a race: whether it was accepted, with the race status, server time and question ids.
 */
public class RequestBooleanResult implements Serializable {

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("status")
    private int status;

    /**
     * The time stays 0 when the reply has no time key.
     */
    @JsonProperty("time")
    private long time;

    /**
     * The list is null when the key is absent, so check it before use.
     */
    @JsonProperty("questionIds")
    private List<Integer> questionIds;

    public RequestBooleanResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getter is named getResult rather than isResult; the field's JsonProperty annotation
     * still binds it to the key result.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    /**
     * Returns this, not a copy, so changes made through it alter this same object.
     */
    public RequestBooleanResult getData() {
        return this;
    }
}
