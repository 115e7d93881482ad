/*
 * Loads a single Question by id through NoteService rather than QuestionService. execute forwards
 * the stored id and returns the service result as it is.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.question.Question;

public class GetQuestionAction implements Action<Question> {

    private int questionId;

    /**
     * The no-arg form leaves questionId at 0.
     */
    public GetQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetQuestionAction(int questionId) {
        this.questionId = questionId;
    }

    @Override
    public Question execute() throws Exception {
        return NoteService.getQuestion(questionId);
    }
}
