/*
 * Bundles the course, question, serial id, error type and subjective-explain flag for
 * QuestionService.getQuestionDetail, which execute calls once and whose Question it returns.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;
import com.up91.android.exercise.service.model.question.Question;

/**
 * Loads one question's detail.
 */
public class GetQuestionDetailAction implements Action<Question> {

    private int courseId;
    private int questionId;
    private int errorType;
    private String serialId;
    private boolean subjectiveExplain;

    /**
     * The no-arg form leaves both ids and errorType at 0, serialId null and subjectiveExplain
     * false.
     */
    public GetQuestionDetailAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * serialId comes before errorType here, and execute passes the values to the service in this
     * same order.
     */
    public GetQuestionDetailAction(int courseId, int questionId, String serialId, int errorType, boolean subjectiveExplain) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.serialId = serialId;
        this.errorType = errorType;
        this.subjectiveExplain = subjectiveExplain;
    }

    /**
     * The short form leaves errorType 0 and subjectiveExplain false, and execute sends those defaults.
     */
    public GetQuestionDetailAction(int courseId, int questionId, String serialId) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.serialId = serialId;
    }

    @Override
    public Question execute() throws Exception {
        // Exceptions from the service are not caught and go straight to the caller of execute.
        return QuestionService.getQuestionDetail(courseId, questionId, serialId, errorType, subjectiveExplain);
    }
}
