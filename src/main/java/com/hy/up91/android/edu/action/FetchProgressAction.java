/*
 * Stores a user, a question, an answer type and two flags, and execute forwards all five in that
 * order to ProgressManager.fetchAnswerProgress. The Integer it gives back becomes the Serializable
 * result. With the no-argument constructor the ints are 0 and both flags false.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.ProgressManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchProgressAction implements Action {

    private int userId;
    private int questionId;
    private int answerType;
    private boolean isCorrect;
    private boolean isSubmitted;

    @Override
    public Serializable execute() throws Exception {
        return fetchAnswerProgress();
    }

    public FetchProgressAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The two booleans sit side by side, so passing isSubmitted where isCorrect is meant compiles
     * without warning.
     */
    public FetchProgressAction(int userId, int questionId, int answerType, boolean isCorrect, boolean isSubmitted) {
        this.userId = userId;
        this.questionId = questionId;
        this.answerType = answerType;
        this.isCorrect = isCorrect;
        this.isSubmitted = isSubmitted;
    }

    public Integer fetchAnswerProgress() throws Exception {
        return ProgressManager.fetchAnswerProgress(userId, questionId, answerType, isCorrect, isSubmitted);
    }
}
