package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * The user's answer to one question as it is sent to the server: the answers of its sub questions
 * and the seconds spent.
 */
public class RequestAnswer implements Serializable {

    @JsonProperty("questionId")
    private int questionId;

    @JsonProperty("answers")
    private List<String> answerList;

    @JsonProperty("costSeconds")
    private int costSeconds;

    public RequestAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestAnswer(int questionId, List<String> answerList, int costSeconds) {
        this.questionId = questionId;
        this.answerList = answerList;
        this.costSeconds = costSeconds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public int getCostSeconds() {
        return costSeconds;
    }
}
