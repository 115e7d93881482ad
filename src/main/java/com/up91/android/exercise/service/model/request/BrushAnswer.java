/*
 * Holds one answered question from a brushing session: its question id, the chosen answer strings,
 * the cost in seconds and the session's serial id. All values are set once in the constructor and
 * only read afterwards.
 */
package com.up91.android.exercise.service.model.request;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 刷题中答案
 *
 */
public class BrushAnswer implements Serializable {
    private int QuestionId;
    /**
     * Holds the caller's list reference as passed, so later changes to that list show through
     * getAnswers.
     */
    private List<String> Answers;
    private int CostSeconds;
    private String serialId;

    public String getSerialId() {
        return serialId;
    }

    public BrushAnswer(int questionId, List<String> answers, int costSeconds,String serialId) {
        QuestionId = questionId;
        Answers = answers;
        CostSeconds = costSeconds;
        this.serialId = serialId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public List<String> getAnswers() {
        return Answers;
    }

    public int getCostSeconds() {
        return CostSeconds;
    }
}
