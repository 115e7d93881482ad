package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the questions for the given ids, for a user and paper. The BaseEntry wrapper is returned
 * without an error check, so callers inspect it.
 */
public class GetQuestionListAction implements Action<BaseEntry<List<Question>>> {

    private int userId;
    private int paperId;
    private ArrayList<Integer> questionIds;

    public GetQuestionListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor order is userId, questionIds, paperId. execute passes them to QuestionService in
     * that same order.
     */
    public GetQuestionListAction(int userId, ArrayList<Integer> questionIds, int paperId) {
        this.userId = userId;
        this.questionIds = questionIds;
        this.paperId = paperId;
    }

    @Override
    public BaseEntry<List<Question>> execute() throws Exception {
        return QuestionService.getQuestionList(userId, questionIds, paperId);
    }
}
