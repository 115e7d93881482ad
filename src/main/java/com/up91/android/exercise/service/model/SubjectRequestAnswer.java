/*
 * Extends RequestAnswer with a list of float scores; the question id, the answers and the cost
 * seconds go to the parent constructor.
 */
package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.List;

public class SubjectRequestAnswer extends RequestAnswer {

    /**
     * The field has no access modifier, so other classes in this package can read it without
     * calling getS.
     */
    List<Float> scores;

    public SubjectRequestAnswer(int questionId, List<String> answerList, int costSeconds, List<Float> scores) {
        super(questionId,answerList,costSeconds);
        this.scores = scores;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Float> getS() {
        return scores;
    }

    public void setS(List<Float> scores) {
        this.scores = scores;
    }
}
