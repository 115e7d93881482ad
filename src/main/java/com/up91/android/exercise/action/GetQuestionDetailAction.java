package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;
import com.up91.android.exercise.service.model.question.Question;

/**
 * Loads one question's detail. Here questionId is a String, unlike the int ids in the other
 * actions.
 */
public class GetQuestionDetailAction implements Action<Question> {

    private int bankId;
    private int chapterId;
    private int mode;
    private String questionId;
    private boolean randomOrder;

    public GetQuestionDetailAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetQuestionDetailAction(int bankId, int chapterId, String questionId, int mode, boolean randomOrder) {
        this.bankId = bankId;
        this.chapterId = chapterId;
        this.questionId = questionId;
        this.mode = mode;
        this.randomOrder = randomOrder;
    }

    /**
     * The short form leaves mode 0 and randomOrder false, and execute sends those defaults.
     */
    public GetQuestionDetailAction(int bankId, int chapterId, String questionId) {
        this.bankId = bankId;
        this.chapterId = chapterId;
        this.questionId = questionId;
    }

    @Override
    public Question execute() throws Exception {
        return QuestionService.getQuestionDetail(bankId, chapterId, questionId, mode, randomOrder);
    }
}
