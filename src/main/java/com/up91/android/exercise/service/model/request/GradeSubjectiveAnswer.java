/*
 * Holds the score given to one subjective question, keyed by its question id, which Jackson maps
 * to and from JSON under questionId and score.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The score the user gave to a subjective answer.
 */
public class GradeSubjectiveAnswer implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    /**
     * A float, so half marks such as 2.5 fit; no range is checked.
     */
    @JsonProperty("score")
    private float score;

    public GradeSubjectiveAnswer() {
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
