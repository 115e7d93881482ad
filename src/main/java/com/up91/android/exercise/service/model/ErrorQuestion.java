/*
 * Groups question ids from one serial under a single type value, as Jackson reads them from the
 * keys type, serialId and questionId.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Questions of the wrong-answer book of one kind, with the serial they came from.
 */
public class ErrorQuestion implements Serializable {

    /**
     * The type is a plain int, and nothing here limits its range.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("serialId")
    private String serialId;

    /**
     * Despite the singular key, this field is a list of ids; it stays null when the key is
     * missing, so check it before iterating.
     */
    @JsonProperty("questionId")
    private List<Integer> questionId;

    public ErrorQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public List<Integer> getQuestionId() {
        return questionId;
    }

    public void setQuestionId(List<Integer> questionId) {
        this.questionId = questionId;
    }
}
