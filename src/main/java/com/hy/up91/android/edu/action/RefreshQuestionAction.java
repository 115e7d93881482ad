package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.QuestionManager;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.io.Serializable;

/**
 * Refreshes one question for a course and user.
 */
public class RefreshQuestionAction implements Action {

    private int courseId;
    private int userId;
    private int questionId;

    @Override
    public Serializable execute() throws Exception {
        return refreshQuestion();
    }

    public RefreshQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RefreshQuestionAction(int courseId, int userId, int questionId) {
        this.courseId = courseId;
        this.userId = userId;
        this.questionId = questionId;
    }

    /**
     * This BizException is the hermes assist class, a different class from the edu base
     * BizException declared by sibling actions.
     */
    public RefreshQuestion refreshQuestion() throws BizException {
        return QuestionManager.refreshQuestion(courseId, userId, questionId);
    }
}
