/*
 * Refreshes questions for a paper. The constructor stores the answer map, the paper id, the
 * question type and a count, and execute passes them to ExerciseService.refreshQuestion.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 刷新题目
 */
public class RefreshQuestionAction implements Action {

    /**
     * Only this constructor holds the Hack.class block, which never prints because Boolean.FALSE
     * unboxes to false.
     */
    public RefreshQuestionAction(HashMap<Integer, ArrayList<BrushAnswer>> answerMap, int paperId, int questionType, int count) {
        this.answerMap = answerMap;
        this.paperId = paperId;
        this.questionType = questionType;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RefreshQuestionAction() {
    }

    /**
     * The map, keyed by Integer with lists of BrushAnswer as values, is kept by reference, so the
     * service sees the caller's entries as they are at execute time.
     */
    private HashMap<Integer, ArrayList<BrushAnswer>> answerMap;

    private int paperId;

    private int questionType;

    private int count;

    @Override
    public Serializable execute() throws Exception {
        return refreshQuestion();
    }

    public RefreshQuestion refreshQuestion() throws Exception {

        // The answer map goes first, although it is the last field the constructor's callers might
        // expect.
        return ExerciseService.refreshQuestion(answerMap, paperId, questionType, count);
    }
}
