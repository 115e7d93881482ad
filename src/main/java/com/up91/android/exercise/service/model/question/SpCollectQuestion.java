/*
 * Carries a chapter (catalog) id, a bank id and a list of question ids between JSON and Java, with
 * plain getters and setters. BrushExerciseActivity builds one with only the catalog id set, so
 * there bankId stays 0 and questionIds stays null.
 */
package com.up91.android.exercise.service.model.question;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The collected questions to practise.
 */
public class SpCollectQuestion implements Serializable {

    @JsonProperty("catalogId")
    private int catalogId;

    @JsonProperty("bankId")
    private int bankId;

    /**
     * Null until set; the setter keeps the caller's list object rather than a copy.
     */
    @JsonProperty("questionIds")
    private List<Integer> questionIds;

    public SpCollectQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}
