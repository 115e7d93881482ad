/*
 * Pairs a wrong-book question id with a flag, which Jackson writes as JSON under questionId and
 * errorIwill. The two-argument constructor sets both at once; the default one leaves both at 0.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A question of the wrong-answer book, and whether the user now marks it "I can do it" (0) or not (1).
 */
public class ErrorQuestionId implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    /**
     * This is an int, not a boolean. Nothing here limits it to 0 or 1, so any other value reaches
     * the JSON as given.
     */
    @JsonProperty("errorIwill")
    private int errorIwill;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getErrorIwill() {
        return errorIwill;
    }

    public void setErrorIwill(int errorIwill) {
        this.errorIwill = errorIwill;
    }

    public ErrorQuestionId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ErrorQuestionId(int questionId, int errorIwill) {
        this.questionId = questionId;
        this.errorIwill = errorIwill;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
