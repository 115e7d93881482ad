/*
 * Carries the server's reply for one question, which Jackson binds from the JSON keys questionId
 * and collect.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Whether a question is collected.
 */
public class CollectResult implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    /**
     * The flag stays false when the reply omits the key, since Jackson leaves an unset boolean
     * field at its default.
     */
    @JsonProperty("collect")
    private boolean collect;

    public CollectResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
