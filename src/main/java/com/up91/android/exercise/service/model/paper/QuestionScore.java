/*
 * Pairs a question id with the score it is worth in a paper, bound by Jackson to questionId and
 * score. PaperInfo holds a list of these, and QuestionService sends them with the exercise
 * question request.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The score a question is worth in a paper.
 */
public class QuestionScore implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    /**
     * The score is a float, so fractional scores such as 0.5 fit.
     */
    @JsonProperty("score")
    private float score;

    public QuestionScore() {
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
