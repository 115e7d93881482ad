/*
 * Holds the question id, bank id and collect flag of a collect request, which Jackson binds to the
 * keys questionId, bankId and collect.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Collect (or un-collect) one question.
 */
public class SaveCollectResult implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    /**
     * bankId stays 0 when the JSON has no bankId key, and the same holds for questionId.
     */
    @JsonProperty("bankId")
    private int bankId;

    /**
     * The flag is false by default when the key is missing.
     */
    @JsonProperty("collect")
    private boolean collect;

    public SaveCollectResult() {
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

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
